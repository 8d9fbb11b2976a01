package com.lanrenia.minigame.module.antiaddition;

/**
 * The game's callback for anti-addiction verification.
 */
public interface AntiAdditionVerifyListener {
    void onVerifyFailure();
}
