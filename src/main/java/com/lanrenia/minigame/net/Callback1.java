package com.lanrenia.minigame.net;

/**
 * Result of AsyncHttpHelper.get, on the main thread.
 */
public interface Callback1 {
    void onResponse(String data);

    void onFailure(Throwable tr);
}
