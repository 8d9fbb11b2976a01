// Stand-in for the AppLovin MAX interstitial ad: every load fills, and all callbacks are posted on
// the main looper, never delivered inside the call. A show plays displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private static final String TAG = "MaxInterstitialAd";
    private final MaxAd ad;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.ad = new MaxAd(adUnitId, "INTER");
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + ad);
        ready = false;
        final MaxAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            l.onAdLoaded(ad);
        });
    }

    public void showAd() {
        if (!ready) {
            Log.w(TAG, "showAd: not ready " + ad);
            return;
        }
        Log.d(TAG, "showAd " + ad);
        ready = false;
        final MaxAdListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> l.onAdDisplayed(ad));
        handler.post(() -> l.onAdHidden(ad));
    }

    public boolean isReady() {
        return ready;
    }
}
