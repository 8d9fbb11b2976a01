/*
 * Null-object loader for ad types without a real loader: loading and showing only write a debug
 * log, so the callback given is never called, and the loader reports "" as its ad type.
 */
package com.lanrenia.minigame.common;

import android.app.Activity;
import android.util.Log;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;

/**
 * Loader for an unknown ad type: it loads and shows nothing and stays NONE.
 */
public class EmptyAd extends AdLoader {
    private static final String TAG = "MiniGameSDK";

    @Override
    public String getAdType() {
        return "";
    }

    @Override
    public void loadAd(Activity activity, CommonAdParams params, AdCallback callback) {
        Log.d(TAG, "EmptyAd.loadAd: no loader for this ad type");
    }

    @Override
    public void showAd(Activity activity, CommonAdParams params, AdCallback callback) {
        Log.d(TAG, "EmptyAd.showAd: no loader for this ad type");
    }
}
