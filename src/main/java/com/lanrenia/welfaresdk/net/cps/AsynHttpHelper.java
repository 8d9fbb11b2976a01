package com.lanrenia.welfaresdk.net.cps;

import android.os.Handler;
import android.os.Looper;

import com.lanrenia.welfaresdk.net.HttpRequestor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Asynchronous HTTP GET; the callback runs on the main thread.
 */
public class AsynHttpHelper {
    /**
     * GETs url with params as the query string and hands the response text to callback.
     */
    public static void get(final String url, final Map<String, String> params, final ResultCallback callback) {
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                String body = new HttpRequestor().doGet(url + "?" + query(params));
                main.post(() -> callback.onResponse(url, body));
            } catch (IOException e) {
                main.post(() -> callback.onFailure(url, e));
            }
        }, "AsynHttpHelper").start();
    }

    private static String query(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
