/*
 * Process-wide singleton with five independent AdActionState slots, one per ad type; resetAdState
 * clears all of them. A set overwrites the earlier value, so only the newest request per type
 * survives. The volatile fields make each write visible across threads, but a get followed by a
 * set is not atomic, so two threads can read the same state before either writes.
 */
package com.lanrenia.minigame.module.ad;

/**
 * Holds the last action requested for each ad type while the ad module is not ready, so that
 * AdDispatcher can replay it.
 */
public class AdActionHelper {
    /**
     * Volatile for double-checked locking, so no thread sees a partly built instance.
     */
    private static volatile AdActionHelper instance;

    /**
     * Each slot starts at NONE, the value resetAdState restores.
     */
    private volatile AdActionState informationFlowAdState = AdActionState.NONE;
    private volatile AdActionState fullscreenVideoAdState = AdActionState.NONE;
    private volatile AdActionState interstitialAdState = AdActionState.NONE;
    private volatile AdActionState rewardAdState = AdActionState.NONE;
    private volatile AdActionState bannerAdState = AdActionState.NONE;

    private AdActionHelper() {
    }

    public static AdActionHelper getInstance() {
        if (instance == null) {
            synchronized (AdActionHelper.class) {
                if (instance == null) {
                    instance = new AdActionHelper();
                }
            }
        }
        return instance;
    }

    public AdActionState getInformationFlowAdState() {
        return informationFlowAdState;
    }

    public void setInformationFlowAdState(AdActionState state) {
        informationFlowAdState = state;
    }

    public AdActionState getFullscreenVideoAdState() {
        return fullscreenVideoAdState;
    }

    public void setFullscreenVideoAdState(AdActionState state) {
        fullscreenVideoAdState = state;
    }

    public AdActionState getInterstitialAdState() {
        return interstitialAdState;
    }

    public void setInterstitialAdState(AdActionState state) {
        interstitialAdState = state;
    }

    public AdActionState getRewardAdState() {
        return rewardAdState;
    }

    public void setRewardAdState(AdActionState state) {
        rewardAdState = state;
    }

    public AdActionState getBannerAdState() {
        return bannerAdState;
    }

    public void setBannerAdState(AdActionState state) {
        bannerAdState = state;
    }

    /**
     * Sets every type back to NONE.
     */
    public void resetAdState() {
        // Slots are cleared one at a time, not atomically, so another thread may briefly see some
        // already NONE and others still old.
        informationFlowAdState = AdActionState.NONE;
        fullscreenVideoAdState = AdActionState.NONE;
        interstitialAdState = AdActionState.NONE;
        rewardAdState = AdActionState.NONE;
        bannerAdState = AdActionState.NONE;
    }
}
