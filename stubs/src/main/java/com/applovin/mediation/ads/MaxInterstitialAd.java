// Stand-in for the AppLovin MAX interstitial ad: every load fills, and all callbacks are posted on
// the main looper, never delivered inside the call. A show plays displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd<MaxAdListener> {
    private final Activity activity;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super("MaxInterstitialAd", new MaxAd(adUnitId, "INTER"));
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
