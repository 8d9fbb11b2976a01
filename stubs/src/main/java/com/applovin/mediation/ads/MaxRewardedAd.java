// Stand-in for the AppLovin MAX rewarded ad: every load fills, and all callbacks are posted on the
// main looper, never delivered inside the call. A show plays displayed, video started/completed,
// rewarded, hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final String TAG = "MaxRewardedAd";
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        ad = new MaxAd(adUnitId, "REWARDED");
    }

    /** One ad object per ad unit id. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public static void updateActivity(Activity activity) {
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + ad);
        ready = false;
        final MaxRewardedAdListener l = listener;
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
        final MaxRewardedAdListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> l.onAdDisplayed(ad));
        handler.post(() -> l.onRewardedVideoStarted(ad));
        handler.post(() -> l.onRewardedVideoCompleted(ad));
        handler.post(() -> l.onUserRewarded(ad, new MaxReward()));
        handler.post(() -> l.onAdHidden(ad));
    }

    public boolean isReady() {
        return ready;
    }
}
