package com.lanrenia.minigame.module.ad;

/**
 * The last action asked for an ad type: PRELOAD loads it for later, SHOW shows it once loaded,
 * NONE is idle.
 */
public enum AdActionState {
    NONE,
    PRELOAD,
    SHOW
}
