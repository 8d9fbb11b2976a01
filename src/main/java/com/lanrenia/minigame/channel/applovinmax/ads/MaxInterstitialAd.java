/*
 * Wraps an AppLovin MAX interstitial ad behind the AdLoader contract and turns SDK events into
 * AdCallbackHelper calls on the most recent caller's callback. Each load builds a fresh SDK ad
 * whose inner listener filters events and forwards them to the shared listener field, which
 * updates the load and action states. When nothing is ready, a show request sets the action state
 * to SHOW and loads, so the ad displays as soon as onAdLoaded arrives; a plain load ends in
 * PRELOAD instead. Load failures during a preload are retried quietly on the handler with
 * exponential backoff, while failures with a pending show reset the state and report an error.
 */
package com.lanrenia.minigame.channel.applovinmax.ads;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.helper.AdCallbackHelper;
import com.lanrenia.minigame.module.ad.AdActionState;
import com.lanrenia.minigame.module.ad.AdLoadState;
import com.lanrenia.minigame.utils.AppUtil;

import java.util.concurrent.TimeUnit;

/**
 * @describe Max 插屏广告
 */
public class MaxInterstitialAd extends AdLoader {
    private static final String TAG = "MaxInterstitialAd";
    private com.applovin.mediation.ads.MaxInterstitialAd ad;
    /**
     * Each load or show call overwrites activity and callback, and the listener always reports to
     * whichever callback was set last.
     */
    private Activity activity;
    private AdCallback callback;

    /**
     * 记录加载和展示行为
     */
    private AdActionState adActionState = AdActionState.NONE;
    private MaxAdListener innerListener = null;

    /**
     * The no-argument constructor binds this handler to the Looper of the thread that built the
     * loader, so retries run there.
     */
    private final Handler handler = new Handler();
    /**
     * Backoff exponent; because it starts at 6, the first quiet retry before any successful load
     * waits the capped 64 seconds.
     */
    private int retryTime = 6;

    @Override
    public void resetAdState() {
        // Nulling ad also makes a pending retry runnable skip its reload, because the runnable
        // reads the field only when it fires.
        adLoadState = AdLoadState.NONE;
        ad = null;
        adActionState = AdActionState.NONE;
    }

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        if (TextUtils.isEmpty(adParams.toponInterstitialAdCodeId)) {
            Log.e(TAG, "loadAd: toponInterstitialAdCodeId 不能为空");
            return;
        }
        // A load still in flight is answered with a show failure rather than a second load; this
        // includes quiet retries, because a preload failure leaves adLoadState at LOADING.
        if (isLoading()) {
            AdCallbackHelper.onAdShowFailed(this.callback);
            return;
        }

        // A ready ad for the same Activity class is reused: only load success is reported and no
        // new request is made.
        if (isReady()) {
            AdCallbackHelper.onAdLoadSuccess(this.callback);
        } else {
            adLoadState = AdLoadState.LOADING;
            initAd(activity, adParams.toponInterstitialAdCodeId);
            ad.loadAd();
        }

    }

    /**
     * Builds a new SDK ad and listener on every load, replacing any earlier ones. The inner
     * listener routes load failures: with a pending show (SHOW) they reach the caller, otherwise
     * the load is retried quietly with backoff. Display failures always reach the caller.
     */
    public synchronized void initAd(Activity activity,String codeId) {
        ad = new com.applovin.mediation.ads.MaxInterstitialAd(codeId, activity);
        innerListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A successful load resets the backoff, so the next quiet retry waits 2 seconds
                // again.
                retryTime = 0;
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                retryTime = 0;
                listener.onAdDisplayed(ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdHidden(ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onAdClicked(ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // SHOW means the caller is waiting for this ad, so the failure has to reach it;
                // during a preload the state stays LOADING and another attempt is scheduled.
                if (adActionState == AdActionState.SHOW) {
                    listener.onAdLoadFailed(adUnitId, error);
                } else {
                    retryLoadAd();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Every display follows a show request, preloaded or not, so the caller hears it.
                listener.onAdDisplayFailed(ad, error);
            }
        };
        ad.setListener(innerListener);
    }

    /**
     * Receives every SDK event after innerListener has filtered it, and holds all state changes
     * and caller notifications.
     */
    private final MaxAdListener listener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.d(TAG, "onAdLoaded() called with: ad = [" + ad + "]");
            adLoadState = AdLoadState.READY;
            AdCallbackHelper.onAdLoadSuccess(callback);
            // A pending show is displayed at once and the action drops back to NONE; otherwise the
            // ad is marked preloaded for a later showAd.
            if (adActionState == AdActionState.SHOW) {
                showAd(activity);
                adActionState = AdActionState.NONE;
            } else {
                adActionState = AdActionState.PRELOAD;
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.d(TAG, "onAdDisplayed() called with: ad = [" + ad + "]");
            AdCallbackHelper.onAdShow(callback);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Log.d(TAG, "onAdHidden() called with: ad = [" + ad + "]");
            // Clearing state on close means the next show has to load a fresh ad.
            resetAdState();
            AdCallbackHelper.onAdClose(callback);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            AdCallbackHelper.onAdClicked(callback);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.d(TAG, "onAdLoadFailed() called with: adUnitId = [" + adUnitId + "], error = [" + error + "]");
            resetAdState();
            AdCallbackHelper.onError(callback, String.valueOf(error.getCode()), error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Log.d(TAG, "onAdDisplayFailed() called with: ad = [" + ad + "], error = [" + error + "]");
            resetAdState();
            AdCallbackHelper.onError(callback, String.valueOf(error.getCode()), error.getMessage());
        }
    };

    public void retryLoadAd() {
        retryTime++;
        // Delay is 2^min(6, retryTime) seconds: after a successful load retryTime is 0, so
        // successive failures wait 2, 4, 8, 16, 32 and then 64 seconds for every later one.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryTime)));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run() called");
                // Because the field is read when the runnable fires, it reloads whichever ad is
                // current at that moment, or nothing if the state was reset in the meantime.
                if (ad != null) {
                    Log.d(TAG, "加载失败，重新加载");
                    ad.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        // The order matters: a ready ad is shown immediately, an in-flight load rejects the
        // request, and only otherwise does a load-then-show begin.
        if (isReady()) {
            showAd(activity);
            return;
        }

        if (isLoading()) {
            AdCallbackHelper.onAdShowFailed(callback);
            return;
        }
        loadAndShowAd(activity,adParams,callback);
    }


    public void showAd(Activity activity) {
        Log.d(TAG, "showAd() called with: activity = [" + activity + "]");
        // When AppUtil reports the Activity inactive, the display is dropped and no callback is
        // sent.
        if (!AppUtil.isActive(activity)) {
            Log.d(TAG, "showAd() called with: activity finish");
            return;
        }
        ad.showAd();
    }


    @Override
    public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        // SHOW must be set before loadAd so that onAdLoaded displays the ad and load failures
        // reach the caller instead of being retried.
        this.adActionState = AdActionState.SHOW;
        loadAd(activity, adParams, callback);
    }

    @Override
    public boolean isReady() {
        // Besides SDK readiness, the ad must have been created for an Activity of the same class
        // as the latest caller's; otherwise it counts as not ready and a new ad is loaded.
        return ad != null && ad.isReady() &&
                ad.getActivity().getClass().getName().equals(activity.getClass().getName());
    }

    @Override
    public boolean isLoading() {
        return adLoadState == AdLoadState.LOADING;
    }

    @Override
    public String getAdType() {
        return "Interstitial";
    }

    @Override
    public void closeAd() {
        resetAdState();
        // A close is reported through the load-failure path with code 0 and a fixed message, so
        // after the state is cleared the caller receives onError with code "0".
        listener.onAdLoadFailed("", new MaxError() {
            @Override
            public String getAdLoadFailureInfo() {
                return "主动关闭广告";
            }

            @Override
            public String getMessage() {
                return "主动关闭广告";
            }

            @Override
            public int getCode() {
                return 0;
            }

            @Override
            public MaxAdWaterfallInfo getWaterfall() {
                return null;
            }
        });
    }


}
