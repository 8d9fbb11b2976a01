package com.lanrenia.minigame.api.callback;

/**
 * Hears an ad show alongside the caller's AdCallback.
 */
public interface AdInterceptor {
    void onAdShow(String direction, String adType, String info);
}
