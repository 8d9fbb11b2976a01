/*
 * Routes preload and show requests for rewarded, banner, interstitial, full-screen video and
 * information-flow ads to YXSubject once the ad module reports SUCCESS, and otherwise parks them
 * until executeAdRemedyTask replays them. A parked request is stored per ad type in adCacheMapper,
 * while its action (PRELOAD or SHOW) is kept separately per type in AdActionHelper; the replay
 * reads both and then clears both. isAdModuleLoadSuccess is raised only by polling MiniGameAPI's
 * load state and is never lowered.
 */
package com.lanrenia.minigame.module.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.YXSubject;
import com.lanrenia.welfaresdk.widget.ui.LogView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *    desc   : 用来分发广告请求的类，广告模块未加载成功时先缓存任务
 */
public class AdDispatcher {
    private static final String TAG = "MiniGameSDK";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdDispatcher instance;

    /**
     * Holds one slot per type key, so a newer request for the same type replaces the older one: a
     * preload followed by a show of "banner" leaves only the show's activity, params and callback.
     */
    private final Map<String, AdCacheBean> adCacheMapper;
    /**
     * Once true it stays true, and every request goes straight to YXSubject without being parked.
     */
    private volatile boolean isAdModuleLoadSuccess = false;

    public static AdDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdDispatcher.class) {
                if (instance == null) {
                    instance = new AdDispatcher();
                    //每一个 AdDispatcher 实例首先检查广告模块是否已经初始化，如果是，就不需要初始化再次。这个操作确保广告模块只会被初始化一次
                    // Done after the instance is published: a module that loads at once calls back
                    // into getInstance (adLoadSuccess), which must find this same instance.
                    if (!instance.isAdModuleInit()) {
                        instance.initAdModule();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Ad module init (from getInstance) starts only while its state is NONE. The null callback
     * means this class learns of success only by polling getAdModuleLoadState.
     */
    private AdDispatcher() {
        adCacheMapper = new ConcurrentHashMap<>();
    }

    private void initAdModule() {
        MiniGameAPI.getInstance().initAdModule(null);
    }

    private boolean isAdModuleInit() {
        // Any state other than NONE counts as initialised, so a module that has started loading
        // but not yet succeeded is not initialised a second time.
        return MiniGameAPI.getInstance().getAdModuleLoadState() != AdModuleLoadState.NONE;
    }

    public void preloadRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("preloadRewardedAd");
        // Reads the cached flag rather than the live module state, so it can lag until setAdTask
        // or executeAdRemedyTask refreshes it.
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadRewardedAd(activity, commonAdParams, adCallback);
        } else {
            // The type string must match the case labels in setAdState and remedyTask exactly; a
            // mismatch would cache the bean but never replay it.
            setAdTask(activity, commonAdParams, adCallback, "rewardAd", AdActionState.PRELOAD);
        }
    }

    public void showRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("showRewardedAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().showRewardedAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "rewardAd", AdActionState.SHOW);
        }
    }

    public void preloadBannerAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("preloadBannerAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadBannerAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "banner", AdActionState.PRELOAD);
        }
    }

    public void showBannerAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("showBannerAd");
        if (isAdModuleLoadSuccess) {
            // Banner show goes through showBanner, unlike the other show methods' naming.
            YXSubject.getInstance().showBanner(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "banner", AdActionState.SHOW);
        }
    }

    public void preloadInterstitialAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("preloadInterstitialAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadInterstitialAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "Interstitial", AdActionState.PRELOAD);
        }
    }

    public void showInterstitialAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("showInterstitialAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().showInterstitialAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "Interstitial", AdActionState.SHOW);
        }
    }

    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("preloadFullScreenVideoAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadFullScreenVideoAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "fullVideo", AdActionState.PRELOAD);
        }
    }

    public void showFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("showFullScreenVideoAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().showFullScreenVideoAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "fullVideo", AdActionState.SHOW);
        }
    }

    public void preloadInformationFlowAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("preloadInformationFlowAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadInformationFlowAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "flowAd", AdActionState.PRELOAD);
        }
    }

    public void showInformationFlowAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        LogView.insertContent("showInformationFlowAd");
        if (isAdModuleLoadSuccess) {
            YXSubject.getInstance().showInformationFlowAd(activity, commonAdParams, adCallback);
        } else {
            setAdTask(activity, commonAdParams, adCallback, "flowAd", AdActionState.SHOW);
        }
    }

    private void setAdTask(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback, String type, AdActionState adActionState) {
        // The flag is refreshed first, but the request is still parked even if the module has just
        // reached SUCCESS; only requests made after this refresh go direct.
        checkAndSetAdModuleLoadState();
        setAdState(type, adActionState);
        AdCacheBean adCacheBean = AdCacheBean.getAdCacheBean(activity, commonAdParams, adCallback);
        adCacheMapper.put(type, adCacheBean);
    }

    /**
     * Can be called from any thread, since the replay is posted to the main looper after a 1000 ms
     * delay. remedyTask does not recheck the load state, so cached tasks are handed to YXSubject
     * whatever the module state is by then.
     */
    public void executeAdRemedyTask() {
        checkAndSetAdModuleLoadState();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                remedyTask();
            }
        }, 1000);
    }

    private void remedyTask() {
        Log.d(TAG, "remedyTask() called");
        for (Map.Entry<String, AdCacheBean> entry : adCacheMapper.entrySet()) {
            AdCacheBean adCacheBean = entry.getValue();
            // A task whose activity is gone is skipped; the others still run.
            if (!adCacheBean.isActivePage()) {
                continue;
            }

            Log.d(TAG, "remedyTask: entry = " + entry.getKey());
            LogView.insertContent("remedyTask: entry = " + entry.getKey());
            // Keys are the same strings used by setAdTask and setAdState; the default branch
            // ignores anything else.
            switch (entry.getKey()) {
                case "flowAd":
                    executeInformationFlowTask(adCacheBean);
                    break;
                case "fullVideo":
                    executeFullscreenVideoTask(adCacheBean);
                    break;
                case "Interstitial":
                    executeInterstitialTask(adCacheBean);
                    break;
                case "rewardAd":
                    executeRewardTask(adCacheBean);
                    break;
                case "banner":
                    executeBannerTask(adCacheBean);
                    break;
                default:
                    break;
            }
        }
        // Clearing after the loop also drops tasks skipped for an inactive page, so they are
        // discarded rather than kept for a later replay.
        adCacheMapper.clear();
        // Resets the per-type actions so they match the now empty cache.
        AdActionHelper.getInstance().resetAdState();
    }

    private void executeInformationFlowTask(AdCacheBean adCacheBean) {
        // The action comes from AdActionHelper, not from the bean; if the state is neither PRELOAD
        // nor SHOW, for example after resetAdState, the cached task is dropped silently.
        if (AdActionHelper.getInstance().getInformationFlowAdState() == AdActionState.PRELOAD) {
            YXSubject.getInstance().preloadInformationFlowAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        } else if (AdActionHelper.getInstance().getInformationFlowAdState() == AdActionState.SHOW) {
            YXSubject.getInstance().showInformationFlowAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        }
    }

    private void executeFullscreenVideoTask(AdCacheBean adCacheBean) {
        if (AdActionHelper.getInstance().getFullscreenVideoAdState() == AdActionState.PRELOAD) {
            YXSubject.getInstance().preloadFullScreenVideoAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        } else if (AdActionHelper.getInstance().getFullscreenVideoAdState() == AdActionState.SHOW) {
            YXSubject.getInstance().showFullScreenVideoAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        }
    }

    private void executeInterstitialTask(AdCacheBean adCacheBean) {
        if (AdActionHelper.getInstance().getInterstitialAdState() == AdActionState.PRELOAD) {
            YXSubject.getInstance().preloadInterstitialAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        } else if (AdActionHelper.getInstance().getInterstitialAdState() == AdActionState.SHOW) {
            YXSubject.getInstance().showInterstitialAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        }
    }

    private void executeRewardTask(AdCacheBean adCacheBean) {
        if (AdActionHelper.getInstance().getRewardAdState() == AdActionState.PRELOAD) {
            YXSubject.getInstance().preloadRewardedAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        } else if (AdActionHelper.getInstance().getRewardAdState() == AdActionState.SHOW) {
            YXSubject.getInstance().showRewardedAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        }
    }

    private void executeBannerTask(AdCacheBean adCacheBean) {
        if (AdActionHelper.getInstance().getBannerAdState() == AdActionState.PRELOAD) {
            YXSubject.getInstance().preloadBannerAd(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        } else if (AdActionHelper.getInstance().getBannerAdState() == AdActionState.SHOW) {
            YXSubject.getInstance().showBanner(adCacheBean.activity, adCacheBean.commonAdParams, adCacheBean.callback);
        }
    }

    private void checkAndSetAdModuleLoadState() {
        // Only ever sets the flag to true; a state other than SUCCESS leaves it as it was.
        if (MiniGameAPI.getInstance().getAdModuleLoadState() == AdModuleLoadState.SUCCESS) {
            isAdModuleLoadSuccess = true;
        }
    }

    private void setAdState(String type, AdActionState adActionState) {
        // Null or empty types return early, and unknown types fall into the default branch, so
        // neither changes any AdActionHelper state.
        if (isEmpty(type)) {
            return;
        }
        switch (type) {
            case "flowAd":
                AdActionHelper.getInstance().setInformationFlowAdState(adActionState);
                break;
            case "fullVideo":
                AdActionHelper.getInstance().setFullscreenVideoAdState(adActionState);
                break;
            case "Interstitial":
                AdActionHelper.getInstance().setInterstitialAdState(adActionState);
                break;
            case "rewardAd":
                AdActionHelper.getInstance().setRewardAdState(adActionState);
                break;
            case "banner":
                AdActionHelper.getInstance().setBannerAdState(adActionState);
                break;
            default:
                break;
        }
    }

    private boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
    //主要用来外部判断广告是否加载成功
    public AdLoadState getAdLoadState(String adType) {
        // Delegates directly to YXSubject without checking isAdModuleLoadSuccess.
        return YXSubject.getInstance().getAdLoadState(adType);
    }
}
