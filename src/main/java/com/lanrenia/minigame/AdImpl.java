package com.lanrenia.minigame;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.module.ad.AdLoadState;
import com.lanrenia.minigame.utils.AppUtil;

/**
 * ad接口 广告实现接口
 */
public abstract class AdImpl {
    /**
     * Same value as Constants.TAG, so both show under one log filter.
     */
    private static final String TAG = "MiniGameSDK";

    /**
     * 横幅广告
     *
     * @param activity activity
     * @param params   params
     * @param callback callback
     */
    public abstract void showBanner(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * 预加载广告
     *
     * @param activity activity
     */

    @Deprecated
    public abstract void preloadBannerAd(Activity activity);


    /**
     * 预加载预加载
     *
     * @param activity activity
     * @param adParams adParams
     * @param callback callback
     */
    public void preloadBannerAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The default only logs and never invokes the callback. A caller waiting on it gets no
        // result unless a subclass overrides this. The other preload overloads below behave the
        // same way.
        Log.d(TAG, "preloadBannerAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 展示插屏广告
     *
     * @param activity activity
     * @param params   params
     * @param callback callback
     */
    public abstract void showInterstitialAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * 预加载广告
     *
     * @param activity activity
     */
    @Deprecated
    public abstract void preloadInterstitialAd(Activity activity);

    /**
     * 预加载广告
     *
     * @param activity activity
     * @param adParams adParams
     * @param callback callback
     */
    public void preloadInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadInterstitialAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 激励视频广告
     *
     * @param activity activity
     * @param params   params
     * @param callback callback
     */
    public abstract void showRewardedAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * 预加载广告
     *
     * @param activity  activity
     * @param adParams  adParams
     */
    @Deprecated
    public abstract void preloadRewardedAd(Activity activity, CommonAdParams adParams);

    /**
     * 预加载广告
     *
     * @param activity activity
     * @param adParams adParams
     * @param callback callback
     */
    public void preloadRewardedAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadRewardedAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 全屏视频广告
     *
     * @param activity activity
     * @param params   params
     * @param callback callback
     */
    public abstract void showFullScreenVideoAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * @param activity activity
     * 预加载广告
     */
    @Deprecated

    public abstract void preloadFullScreenVideoAd(Activity activity);

    /**
     * 预加载广告
     *
     * @param activity activity
     * @param adParams adParams
     * @param callback callback
     */
    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadFullScreenVideoAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + callback + "]");
    }

    /**
     * 信息流广告
     *
     * @param activity activity
     * @param params    params
     * @param callback callback
     */
    public abstract void showInformationFlowAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * 预加载广告
     *
     * @param activity activity
     */
    @Deprecated
    public abstract void preloadInformationFlowAd(Activity activity);

    /**
     * 预加载信息流广告
     *
     * @param activity activity
     * @param adCallback adCallback
     */
    @Deprecated
    public void preloadInformationFlowAd(Activity activity, AdCallback adCallback) {
        // This deprecated overload takes no params. It only logs and never calls adCallback.
        Log.d(TAG, "preloadInformationFlowAd() called with: activity = [" + activity + "], adCallback = [" + adCallback + "]");
    }

    /**
     * 预加载信息流广告
     *
     * @param activity activity
     * @param inParams inParams
     * @param adCallback adCallback
     */
    public void preloadInformationFlowAd(Activity activity, CommonAdParams inParams, AdCallback adCallback) {
        Log.d(TAG, "preloadInformationFlowAd() called with: activity = [" + activity + "], adParams = [" + inParams + "], adCallback = [" + adCallback + "]");
    }

    /**
     * 预加载广告
     * @param activity activity
     * @param adParams adParams
     * @param adCallback adCallback
     */
    public void preloadSplashAd(Activity activity, CommonAdParams adParams,AdCallback adCallback){
        Log.d(TAG, "preloadSplashAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], adCallback = [" + adCallback + "]");
    }
    /**
     * 展示开屏广告
     * @param activity activity
     * @param adParams adParams
     * @param adCallback adCallback
     */
    public abstract void showSplashAd(Activity activity, CommonAdParams adParams,AdCallback adCallback);

    /**
     * 获取广告位的加载状态
     *
     * @return AdLoadState.NONE
     */
    public AdLoadState getAdLoadState(String adPlaceId) {
        // The default reports NONE for every place id, null included. A subclass that tracks
        // loading must override this.
        return AdLoadState.NONE;
    }

    /**
     * 获取空的广告参数
     *
     * @return CommonAdParams
     */
    public CommonAdParams getEmptyCommonAdParams() {
        // Each call returns a new instance, so callers never share or mutate a common object.
        return new CommonAdParams();
    }

    /**
     * 给广告位获取渠道配置信息
     *
     * @param stringConfig 默认的配置
     * @param location     优先使用的配置
     * @return 配置的值
     */
    public String getConfig(String location, String stringConfig) {
        // The non-empty location always wins. Null or "" falls back to stringConfig. For example,
        // getConfig("", "abc") gives "abc" and getConfig("x", "abc") gives "x". Note that location
        // is the first argument, though the javadoc lists stringConfig first.
        if (TextUtils.isEmpty(location)) {
            return stringConfig;
        }
        return location;
    }

    /**
     * 获取初始化参数
     *
     * @return initParams
     */
    public InitParams getInitParams() {
        // Reads the InitParams cached in memory under CACHE_TAG. If that key holds some other
        // type, the cast throws ClassCastException. If nothing is cached, a fresh empty InitParams
        // is returned but not cached, so this never returns null and each miss gives a new object.
        InitParams initParams = CacheMemoryUtils.getInstance().get(Constants.CACHE_TAG);
        if (initParams == null) {
            initParams = new InitParams();
        }
        return initParams;
    }

    /**
     * 关闭广告
     *
     * @param adPlaceId adplaceid
     */
    public void closeAd(String adPlaceId) {
    }

    /**
     * 开启硬件加速
     *
     * @param activity Activity
     */
    public void startHardwareAccelerated(Activity activity) {
        // The activity must be non-null; a null activity throws NullPointerException here.
        AppUtil.startHardwareAccelerated(activity.getWindow());
    }
}
