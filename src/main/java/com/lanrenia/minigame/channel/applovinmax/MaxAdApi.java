/*
 * Drives AppLovin MAX ads through one AdLoader per ad type, built by a MaxAdFactory in the private
 * constructor and kept in adLoaderMap. Every preload and show call first normalises its
 * CommonAdParams, creating one if null and overlaying the matching placement id from the cached
 * InitParams. It then hands the loader a callback built by AdCallbackHelper. Load paths get no
 * interceptor, while show paths get one that logs the shown ad's info. onApplicationCreate sets
 * the mediation provider and starts the AppLovin SDK, and the activity lifecycle hooks do nothing.
 * Instances come only from getInstance.
 */
package com.lanrenia.minigame.channel.applovinmax;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdInterceptor;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.applovinmax.ads.MaxAdFactory;
import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.helper.AdCallbackHelper;
import com.lanrenia.minigame.module.ad.AdLoadState;

import java.util.HashMap;

public class MaxAdApi extends AdImpl implements ApplicationLifecycle, ActivityLifecycle {
    private static final String TAG = "MaxAdApi";
    private static volatile MaxAdApi instance;
    private final AdFactory adFactory = new MaxAdFactory();
    /**
     * Filled only by the constructor with six entries keyed by the AdCallback type constants, and
     * only read afterwards in this class.
     */
    private final HashMap<String, AdLoader> adLoaderMap = new HashMap<>();

    /**
     * Creating each loader up front means preload and show for a type reach the same object, so
     * that loader's load state carries from one call to the next.
     */
    private MaxAdApi() {
        adLoaderMap.put(AdCallback.REWARDAD, adFactory.createAdLoader(AdCallback.REWARDAD));
        adLoaderMap.put(AdCallback.BANNER, adFactory.createAdLoader(AdCallback.BANNER));
        adLoaderMap.put(AdCallback.SPLASH, adFactory.createAdLoader(AdCallback.SPLASH));
        adLoaderMap.put(AdCallback.FLOWAD, adFactory.createAdLoader(AdCallback.FLOWAD));
        adLoaderMap.put(AdCallback.INTERSTITIAL, adFactory.createAdLoader(AdCallback.INTERSTITIAL));
        adLoaderMap.put(AdCallback.FULLVIDEO, adFactory.createAdLoader(AdCallback.FULLVIDEO));
    }

    /**
     * Double-checked locking on the class. The volatile field makes the fully built instance,
     * including its filled map, visible to threads that skip the lock.
     */
    public static MaxAdApi getInstance() {
        if (instance == null) {
            synchronized (MaxAdApi.class) {
                if (instance == null) {
                    instance = new MaxAdApi();
                }
            }
        }
        return instance;
    }

    public AdLoader getAdLoader(String adType) {
        // When adType has no entry, for example null or "foo", the factory builds a loader for a
        // null type. That fallback is created fresh on each call and is not stored in the map.
        return adLoaderMap.get(adType) == null ? adFactory.createAdLoader(null) : adLoaderMap.get(adType);
    }

    private AdLoader getSplashAdLoader() {
        return getAdLoader(AdCallback.SPLASH);
    }

    private AdLoader getRewardAdLoader() {
        return getAdLoader(AdCallback.REWARDAD);
    }

    private AdLoader getBannerAdLoader() {
        return getAdLoader(AdCallback.BANNER);
    }

    private AdLoader getFlowAdLoader() {
        return getAdLoader(AdCallback.FLOWAD);
    }

    private AdLoader getFullscreenAdLoader() {
        return getAdLoader(AdCallback.FULLVIDEO);
    }

    private AdLoader getInterstitialAdLoader() {
        return getAdLoader(AdCallback.INTERSTITIAL);
    }

    @Override
    public AdLoadState getAdLoadState(String adType) {
        // Unlike getAdLoader, an unknown type gets no factory loader here; it falls back to
        // AdImpl's default state instead.
        AdLoader loader = adLoaderMap.get(adType);
        return loader != null ? loader.getAdLoadState() : super.getAdLoadState(adType);
    }

    /**
     * Used by every params helper below when the caller passes null params.
     */
    @Override
    public CommonAdParams getEmptyCommonAdParams() {
        return new CommonAdParams();
    }

    @Override
    public void preloadSplashAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        // A null argument becomes a new CommonAdParams; otherwise the caller's own object is
        // modified in place.
        adParams = getSplashParams(adParams);
        // The splash loader is looked up twice, once to load and once to build the callback, and
        // both lookups return the same mapped instance. The null interceptor means preloads skip
        // the show logging.
        getSplashAdLoader().loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getSplashAdLoader(), callback, null));
    }

    @Override
    public void showSplashAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getSplashParams(adParams);
        // Show paths pass a new interceptor from getAdInterceptor, so onAdShow also reaches
        // adShow's log.
        getSplashAdLoader().showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getSplashAdLoader(), callback, getAdInterceptor()));
    }

    /**
     * Short overloads pass null params and a null callback; the params helper then supplies an
     * empty CommonAdParams.
     */
    @Override
    public void preloadBannerAd(@NonNull Activity activity) {
        preloadBannerAd(activity, null, null);
    }

    @Override
    public void preloadBannerAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getBannerParams(adParams);
        getBannerAdLoader().loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getBannerAdLoader(), callback, null));
    }

    @Override
    public void showBanner(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getBannerParams(adParams);
        getBannerAdLoader().showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getBannerAdLoader(), callback, getAdInterceptor()));
    }

    @Override
    public void preloadInterstitialAd(@NonNull Activity activity) {
        preloadInterstitialAd(activity, null, null);
    }

    @Override
    public void preloadInterstitialAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getInterstitialParams(adParams);
        getInterstitialAdLoader().loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getInterstitialAdLoader(), callback, null));
    }

    @Override
    public void showInterstitialAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getInterstitialParams(adParams);
        getInterstitialAdLoader().showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getInterstitialAdLoader(), callback, getAdInterceptor()));
    }

    /**
     * The params argument is not annotated here, but getRewardParams still replaces null with
     * empty params.
     */
    @Override
    public void preloadRewardedAd(@NonNull Activity activity, CommonAdParams adParams) {
        preloadRewardedAd(activity, adParams, null);
    }

    @Override
    public void preloadRewardedAd(@NonNull Activity activity, CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getRewardParams(adParams);
        getRewardAdLoader().loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getRewardAdLoader(), callback, null));
    }

    @Override
    public void showRewardedAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getRewardParams(adParams);
        getRewardAdLoader().showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getRewardAdLoader(), callback, getAdInterceptor()));
    }


    @Override
    public void preloadFullScreenVideoAd(@NonNull Activity activity) {
        preloadFullScreenVideoAd(activity, null, null);
    }

    @Override
    public void preloadFullScreenVideoAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getFullscreenVideoParams(adParams);
        getFullscreenAdLoader().loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getFullscreenAdLoader(), callback, null));
    }

    @Override
    public void showFullScreenVideoAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getFullscreenVideoParams(adParams);
        getFullscreenAdLoader().showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getFullscreenAdLoader(), callback, getAdInterceptor()));
    }

    @Override
    public void preloadInformationFlowAd(@NonNull Activity activity) {
        preloadInformationFlowAd(activity, null, null);
    }

    @Override
    public void preloadInformationFlowAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getInformationFlowParams(adParams);
        getFlowAdLoader().loadAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getFlowAdLoader(), callback, null));
    }

    @Override
    public void showInformationFlowAd(@NonNull Activity activity, @Nullable CommonAdParams adParams, @Nullable AdCallback callback) {
        adParams = getInformationFlowParams(adParams);
        getFlowAdLoader().showAd(activity, adParams, AdCallbackHelper.getAdCallback(adFactory, getFlowAdLoader(), callback, getAdInterceptor()));
    }

    @Override
    public void onApplicationCreate(@NonNull Application application, @Nullable InitParams initParams) {
        // The mediation provider is set on the same SDK instance before initialisation starts;
        // initParams is not read anywhere in this method.
        AppLovinSdk.getInstance(application).setMediationProvider("max");
        // Initialisation completes asynchronously. The listener only logs the configuration, and
        // nothing in this class waits for it before loading ads.
        AppLovinSdk.initializeSdk(application, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
                Log.d(TAG, "onSdkInitialized() called with: configuration = [" + configuration.toString() + "]");
            }
        });
    }

    @Override
    public String getConfig(String from, String def) {
        // A non-empty first argument wins, otherwise def. getConfig("abc", "x") gives "abc", while
        // getConfig("", "x") or getConfig(null, "x") gives "x".
        return TextUtils.isEmpty(from) ? def : from;
    }

    @Override
    public InitParams getInitParams() {
        // Reads the InitParams cached in memory under SMG_PARAMS. When nothing is cached, a fresh
        // default is returned each call, and its placement ids are empty strings, so callers' own
        // ad ids pass through unchanged.
        InitParams params = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        if (params == null) {
            params = new InitParams();
        }
        return params;
    }

    private CommonAdParams getRewardParams(@Nullable CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // A non-empty InitParams id overrides the per-call one. With toponRewardPlacementId "r1"
        // and adParams.toponRewardAdCodeId "r2", the field becomes "r1"; with an empty init id it
        // stays "r2".
        adParams.toponRewardAdCodeId = getConfig(getInitParams().toponRewardPlacementId, adParams.toponRewardAdCodeId);
        return adParams;
    }

    private CommonAdParams getSplashParams(@Nullable CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // Same rule as the reward helper, except that the InitParams field read here is named
        // toponSplashAdCodeId rather than a placement id.
        adParams.toponSplashAdCodeId = getConfig(getInitParams().toponSplashAdCodeId, adParams.toponSplashAdCodeId);
        return adParams;
    }

    private CommonAdParams getInterstitialParams(@Nullable CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        adParams.toponInterstitialAdCodeId = getConfig(getInitParams().toponInterstitialPlacementId, adParams.toponInterstitialAdCodeId);
        return adParams;
    }

    private CommonAdParams getFullscreenVideoParams(@Nullable CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        // Full-screen video params take their override from
        // InitParams.toponInterstitialVideoAdCodeId, so the full-screen video path draws on an
        // interstitial-video setting.
        adParams.toponInterstitialVideoAdCodeId = getConfig(getInitParams().toponInterstitialVideoAdCodeId, adParams.toponInterstitialVideoAdCodeId);
        return adParams;
    }

    private CommonAdParams getBannerParams(@Nullable CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        adParams.toponBannerCodeId = getConfig(getInitParams().toponBannerPlacementId, adParams.toponBannerCodeId);
        return adParams;
    }

    private CommonAdParams getInformationFlowParams(@Nullable CommonAdParams adParams) {
        if (adParams == null) {
            adParams = getEmptyCommonAdParams();
        }
        adParams.toponFlowAdCodeId = getConfig(getInitParams().toponFlowPlacementId, adParams.toponFlowAdCodeId);
        return adParams;
    }

    /**
     * Returns a new interceptor on each call that overrides only onAdShow, sending its info string
     * to adShow.
     */
    private AdInterceptor getAdInterceptor() {
        return new AdInterceptor() {
            @Override
            public void onAdShow(String direction, String adType, String info) {
                MaxAdApi.this.adShow(info);
            }
        };
    }

    /**
     * Only writes a debug log line; nothing else is recorded for a shown ad.
     */
    private void adShow(String info) {
        Log.d(TAG, "adShow() called with: info = [" + info + "]");
    }

    /**
     * All five activity lifecycle hooks in this class have empty bodies.
     */
    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void closeAd(@Nullable String adType) {
        // A null or unknown adType gets a fresh factory loader through getAdLoader, so closeAd
        // runs on that unmapped loader instead of failing on a missing map entry.
        AdLoader adLoader = getAdLoader(adType);
        adLoader.closeAd();
    }

}
