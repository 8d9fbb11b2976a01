// Stand-in for what the AppLovin MAX interstitial and rewarded ads share: every load fills, and all
// callbacks are posted on the main looper, never delivered inside the call. A show plays
// displayed, the ad's own events, then hidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class FullscreenAd<L extends MaxAdListener> {
    private final String tag;
    final MaxAd ad;
    private L listener;
    private boolean ready;

    FullscreenAd(String tag, MaxAd ad) {
        this.tag = tag;
        this.ad = ad;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(tag, "loadAd " + ad);
        ready = false;
        final L l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            l.onAdLoaded(ad);
        });
    }

    public void showAd() {
        if (!ready) {
            Log.w(tag, "showAd: not ready " + ad);
            return;
        }
        Log.d(tag, "showAd " + ad);
        ready = false;
        final L l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> l.onAdDisplayed(ad));
        playContent(handler, l);
        handler.post(() -> l.onAdHidden(ad));
    }

    /** Posts the events between displayed and hidden. */
    void playContent(Handler handler, L listener) {
    }

    public boolean isReady() {
        return ready;
    }
}
