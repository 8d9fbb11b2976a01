package com.lanrenia.welfaresdk.net.cps;

import com.lanrenia.minigame.net.AsyncHttpHelper;
import com.lanrenia.minigame.net.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Asynchronous HTTP GET (the minigame SDK's); the callback runs on the main thread.
 */
public class AsynHttpHelper {
    /**
     * GETs url with params as the query string and hands the response text to callback.
     */
    public static void get(String url, Map<String, String> params, final ResultCallback callback) {
        AsyncHttpHelper.get(url, new HashMap<String, Object>(params), new Callback() {
            @Override
            public void onResponse(String url, Object data) {
                callback.onResponse(url, data);
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                callback.onFailure(url, tr);
            }
        });
    }
}
