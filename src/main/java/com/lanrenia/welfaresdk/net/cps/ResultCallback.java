/*
 * Raw response callback keyed by request URL, as AsynHttpHelper forwards it.
 */
package com.lanrenia.welfaresdk.net.cps;

public interface ResultCallback {
    void onResponse(String url, Object response);

    void onFailure(String url, Throwable e);
}
