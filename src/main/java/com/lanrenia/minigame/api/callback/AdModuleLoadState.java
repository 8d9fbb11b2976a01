package com.lanrenia.minigame.api.callback;

/**
 * State of the ad module as a whole (not of one ad).
 */
public enum AdModuleLoadState {
    NONE,
    LOADING,
    SUCCESS,
    FAILURE
}
