package com.lanrenia.minigame.api.callback;

/**
 * Result of MiniGameAPI.initAdModule. Called by reflection from MiniGameSDK.
 */
public interface AdModuleLoadListener {
    void onLoadedSuccess();

    void onLoadedFailure(int errCode, String errMsg);
}
