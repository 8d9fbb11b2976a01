// Stand-in for the AppLovin MAX native ad loader: every load fills with a plain view, posted on
// the main looper.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private static final String TAG = "MaxNativeAdLoader";
    private final String adUnitId;
    private final Activity activity;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + adUnitId);
        final MaxNativeAdListener l = listener;
        // Always fills, with an empty View, where the AppLovin loader can call
        // onNativeAdLoadFailed instead.
        new Handler(Looper.getMainLooper()).post(() -> l.onNativeAdLoaded(new View(activity), new MaxAd(adUnitId, "NATIVE")));
    }

    public void destroy(MaxAd ad) {
        Log.d(TAG, "destroy " + ad);
    }

    public void destroy() {
        Log.d(TAG, "destroy " + adUnitId);
    }
}
