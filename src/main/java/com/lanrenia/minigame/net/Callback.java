package com.lanrenia.minigame.net;

/**
 * Result of AsyncHttpHelper.get, on the main thread. url is the URL as given to get.
 */
public interface Callback {
    void onResponse(String url, Object data);

    void onFailure(String url, Throwable tr);
}
