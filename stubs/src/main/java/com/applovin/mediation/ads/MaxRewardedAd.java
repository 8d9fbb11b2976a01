// Stand-in for the AppLovin MAX rewarded ad: every load fills, and all callbacks are posted on the
// main looper, never delivered inside the call. A show plays displayed, video started/completed,
// rewarded, hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super("MaxRewardedAd", new MaxAd(adUnitId, "REWARDED"));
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

    @Override
    void playContent(Handler handler, MaxRewardedAdListener l) {
        handler.post(() -> l.onRewardedVideoStarted(ad));
        handler.post(() -> l.onRewardedVideoCompleted(ad));
        handler.post(() -> l.onUserRewarded(ad, new MaxReward()));
    }
}
