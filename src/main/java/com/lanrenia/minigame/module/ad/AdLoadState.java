package com.lanrenia.minigame.module.ad;

/**
 * Load state of one ad type, as returned by AdDispatcher.getAdLoadState.
 */
public enum AdLoadState {
    NONE,//为空
    LOADING,//正在加载
    READY //已经加载成功，可进行广告展示
}
