/*
 * Builds a GET URL from a base and a parameter map, fetches it on a new thread for each request,
 * and posts the outcome back through the shared main-looper Handler. Both map overloads funnel
 * into request. The Callback variant wraps the caller's listener so that it also receives the base
 * URL without the query string. One of onResponse or onFailure is posted per request.
 */
package com.lanrenia.minigame.net;

import android.os.Handler;
import android.os.Looper;

import com.lanrenia.minigame.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP GET on a background thread. The body (any 2xx answer) or the failure is delivered on the
 * main thread.
 */
public class AsyncHttpHelper {
    private static final String TAG = "AsyncHttpHelper";
    private static final int TIMEOUT_MS = 15000;
    /**
     * Created once when the class loads and bound to the main looper, so callbacks run on the UI
     * thread whichever thread called get.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * params are appended as URLUtil.map2get builds them; the callback gets url as given.
     */
    public static void get(final String url, Map<String, Object> params, final Callback cb) {
        request(url + URLUtil.map2get(params), new Callback1() {
            @Override
            public void onResponse(String data) {
                cb.onResponse(url, data);
            }

            @Override
            public void onFailure(Throwable tr) {
                cb.onFailure(url, tr);
            }
        });
    }

    public static void get(String url, Map<String, Object> params, Callback1 cb) {
        request(url + URLUtil.map2get(params), cb);
    }

    /**
     * url already carries its query.
     */
    public static void get(String url, Callback cb) {
        get(url, null, cb);
    }

    private static void request(final String fullUrl, final Callback1 cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    LogUtils.d(TAG, "GET " + fullUrl);
                    conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    // A stalled connect or a stalled read fails after 15 seconds each, and the
                    // timeout arrives as onFailure.
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    // getInputStream throws for a 4xx/5xx answer, which is reported as a failure.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    final String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, including a malformed URL or a timeout, reaches the callback
                    // on the main thread instead of ending the worker thread.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailure(e);
                        }
                    });
                } finally {
                    if (conn != null) {
                        // Runs after the post is queued, so the callback may run before or after
                        // the connection is released.
                        conn.disconnect();
                    }
                }
            }
        }, TAG).start();
    }
}
