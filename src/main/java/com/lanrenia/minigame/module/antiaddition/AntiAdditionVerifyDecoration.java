package com.lanrenia.minigame.module.antiaddition;

/**
 * Holds the game's listener; the welfare SDK calls onVerifyFailure() here and it is passed on.
 */
public class AntiAdditionVerifyDecoration implements AntiAdditionVerifyListener {
    private volatile AntiAdditionVerifyListener listener;

    public AntiAdditionVerifyDecoration() {
    }

    public void setAntiAdditionVerifyListener(AntiAdditionVerifyListener l) {
        listener = l;
    }

    @Override
    public void onVerifyFailure() {
        AntiAdditionVerifyListener l = listener;
        if (l != null) {
            l.onVerifyFailure();
        }
    }
}
