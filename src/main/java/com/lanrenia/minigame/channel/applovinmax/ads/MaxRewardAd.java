/*
 * Wraps an AppLovin MAX rewarded ad behind the AdLoader contract and reports its events to the
 * latest caller's AdCallback, where a granted reward is reported as completion. Each load fetches
 * the SDK instance for the ad unit and sets a new inner listener that forwards events to the
 * shared listener field, which moves the load and action states. When no ad is ready, a show
 * request marks the action SHOW and loads, so onAdLoaded shows the ad at once; a plain load leaves
 * it preloaded. Preload failures are retried quietly with backoff, while failures with a pending
 * show and all display failures reset the state and reach the caller.
 */
package com.lanrenia.minigame.channel.applovinmax.ads;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.helper.AdCallbackHelper;
import com.lanrenia.minigame.module.ad.AdActionState;
import com.lanrenia.minigame.module.ad.AdLoadState;
import com.lanrenia.minigame.utils.AppUtil;

import java.util.concurrent.TimeUnit;

/**
 * @describe 激励广告
 */
public class MaxRewardAd extends AdLoader {
    private static final String TAG = "MaxRewardAd";
    private MaxRewardedAd rewardedAd;
    /**
     * Each load or show call overwrites activity and callback; SDK events always report to the
     * callback that was set last.
     */
    private Activity activity;
    private AdCallback callback;

    /**
     * 记录加载和展示行为
     */
    private AdActionState adActionState = AdActionState.NONE;
    /**
     * The no-argument constructor ties the handler to the constructing thread's Looper, where
     * delayed retries then run.
     */
    private final Handler handler = new Handler();
    /**
     * No code in this class lowers this counter, so with its start at 6 every quiet retry waits
     * the capped 64 seconds.
     */
    private int retryTime = 6;

    @Override
    public void resetAdState() {
        adLoadState = AdLoadState.NONE;
        // Once rewardedAd is null, a pending retry runnable finds nothing to reload when it fires.
        rewardedAd = null;
        adActionState = AdActionState.NONE;
    }

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "loadAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
        this.callback = callback;
        this.activity = activity;
        if (TextUtils.isEmpty(adParams.toponRewardAdCodeId)) {
            Log.e(TAG, "loadAd: toponRewardAdCodeId 不能为空");
            return;
        }
        // While a load or its quiet retries are in progress (a preload failure keeps adLoadState
        // at LOADING), a new request gets a show failure rather than a second load.
        if (isLoading()) {
            AdCallbackHelper.onAdShowFailed(this.callback);
            return;
        }

        // Readiness here checks only the SDK, so a preloaded ad is reused even for a different
        // Activity; showAd later moves it onto the current one.
        if (isReady()) {
            AdCallbackHelper.onAdLoadSuccess(this.callback);
        } else {
            adLoadState = AdLoadState.LOADING;
            initReward(activity, adParams);
            // Must follow initReward, which assigns rewardedAd and attaches the listener before
            // loading starts.
            rewardedAd.loadAd();
        }
    }

    /**
     * Runs on every load and sets the listener again. Load failures with a pending show (SHOW) go
     * to the caller; during a plain preload they are retried quietly with backoff. Display
     * failures always go to the caller.
     */
    private void initReward(Activity activity, CommonAdParams adParams) {
        rewardedAd = MaxRewardedAd.getInstance(adParams.toponRewardAdCodeId, activity);
        innerListener = new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                listener.onRewardedVideoStarted(ad);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                listener.onRewardedVideoCompleted(ad);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                listener.onUserRewarded(ad,reward);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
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
                // With a show pending, the caller must learn of the failure; during a preload the
                // state stays LOADING and a delayed reload is scheduled.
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
        // Replacing the listener on every load means only the newest innerListener, and its view
        // of adActionState, receives SDK events.
        rewardedAd.setListener(innerListener);
    }

    /**
     * Holds the filtering listener last attached to the SDK ad; the shared listener below does the
     * state work.
     */
    private MaxRewardedAdListener innerListener = null;

    private final MaxRewardedAdListener listener = new MaxRewardedAdListener() {
        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            Log.d(TAG, "onRewardedVideoStarted() called with: ad = [" + ad + "]");
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            Log.d(TAG, "onRewardedVideoCompleted() called with: ad = [" + ad + "]");
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            Log.d(TAG, "onUserRewarded() called with: ad = [" + ad + "], reward = [" + reward + "]");
            // The caller's onAdCompleted is tied to the reward grant, not to the video finishing;
            // the started and completed events above only log.
            AdCallbackHelper.onAdCompleted(callback);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.d(TAG, "onAdLoaded() called with: ad = [" + ad + "]");
            adLoadState = AdLoadState.READY;
            AdCallbackHelper.onAdLoadSuccess(callback);
            // A pending show is displayed immediately and the action resets to NONE; otherwise the
            // ad stays preloaded for a later showAd.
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
            // Clearing state after the ad closes forces the next show to load a fresh ad.
            resetAdState();
            AdCallbackHelper.onAdClose(callback);

        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.d(TAG, "onAdClicked() called with: ad = [" + ad + "]");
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
            // Unlike load failures, a display failure reaches the caller as a show failure
            // carrying the SDK code and message.
            AdCallbackHelper.onAdShowFailed(callback, String.valueOf(error.getCode()), error.getMessage());
        }
    };

    public void retryLoadAd() {
        retryTime++;
        // Delay is 2^min(6, retryTime) seconds; with retryTime starting at 6 and only growing,
        // that is 2^6 = 64 seconds for each retry.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryTime)));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run() called");
                // The field is read when the runnable fires, so it reloads the current instance,
                // or skips the reload if a reset has nulled it.
                if (rewardedAd != null) {
                    Log.d(TAG, "加载失败，重新加载");
                    rewardedAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
        this.callback = callback;
        this.activity = activity;
        // The order matters: show a ready ad, reject the request while a load is in flight, and
        // only otherwise load and then show.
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
        // When AppUtil reports the Activity inactive, the show is dropped without notifying the
        // caller.
        if (!AppUtil.isActive(activity)) {
            Log.d(TAG, "showAd() called with: activity finish");
            return;
        }
        // 让 Max 广告在当前 Activity 上展示
        MaxRewardedAd.updateActivity(activity);
        rewardedAd.showAd();
    }

    @Override
    public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        // SHOW must be set before loadAd so that onAdLoaded shows the ad and load failures go to
        // the caller instead of being retried.
        this.adActionState = AdActionState.SHOW;
        loadAd(activity, adParams, callback);
    }

    @Override
    public boolean isReady() {
        // No Activity check here, because showAd rebinds the ad to the caller's Activity before
        // displaying it.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public boolean isLoading() {
        return adLoadState == AdLoadState.LOADING;
    }

    @Override
    public String getAdType() {
        return "rewardAd";
    }

    @Override
    public void closeAd() {
        resetAdState();
        // The close goes through the load-failure handler with code 0 and a fixed message, so the
        // caller gets onError with code "0" after the state is cleared.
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
