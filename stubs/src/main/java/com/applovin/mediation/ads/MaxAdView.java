// Stand-in for the AppLovin MAX banner view: a real (empty) FrameLayout. Every load fills; loaded
// is posted on the main looper, and displayed (then revenue paid) is posted each time the view is
// attached to a window.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private static final String TAG = "MaxAdView";
    private final MaxAd ad;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new MaxAd(adUnitId, "BANNER");
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + ad + " " + extraParameters);
        final MaxAdViewAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onAdLoaded(ad));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "attached " + ad);
        final MaxAdViewAdListener l = listener;
        final MaxAdRevenueListener r = revenueListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onAdDisplayed(ad);
            }
            if (r != null) {
                r.onAdRevenuePaid(ad);
            }
        });
    }
}
