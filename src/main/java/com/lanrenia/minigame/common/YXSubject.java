/*
 * Acts as a single process-wide hub that forwards lifecycle and ad calls to registered observers.
 * Observers are stored as plain Objects, and each forwarder picks out the ones it can use:
 * ActivityLifecycle for activity events, ApplicationLifecycle for onApplicationCreate, and AdImpl
 * for ad requests. Matching observers are called in registration order, each with the same
 * arguments. The shorter preload overloads fill missing parameters or callbacks with null and
 * delegate to the full overloads. getAdLoadState is the exception to broadcasting, since it asks
 * only the first AdImpl observer.
 */
package com.lanrenia.minigame.common;

import android.app.Activity;
import android.app.Application;

import com.lanrenia.minigame.AdImpl;
import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.module.ad.AdLoadState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 广告总线 YXSubject 管理广告观察者的注册、注销，并负责将生命周期及广告请求事件转发给所有观察者。
 * 使用单例模式保证全局唯一性。
 */
public class YXSubject extends AdImpl implements ActivityLifecycle, ApplicationLifecycle {

    private static final String TAG = "MiniGameSDK";
    // 单例对象，volatile 用于多线程场景下的可见性保障
    private static volatile YXSubject instance;

    // 存储所有观察者的列表，支持多平台广告联盟或生命周期监听者
    private final ArrayList<Object> observerList = new ArrayList<>();

    // 私有构造函数，防止外部实例化
    private YXSubject() {
    }

    /**
     * 获取 YXSubject 单例对象（双重校验锁）
     */
    public static YXSubject getInstance() {
        // The unlocked first check skips synchronization once the instance exists.
        if (instance == null) {
            synchronized (YXSubject.class) {
                // Rechecked under the lock so that two threads racing past the first check do not
                // each construct an instance.
                if (instance == null) {
                    instance = new YXSubject();
                }
            }
        }
        return instance;
    }

    /**
     * 注册观察者对象，可用于监听广告生命周期事件或渠道事件
     *
     * @param observer 观察者对象，通常是广告回调用户
     */
    public void registerObserver(Object observer) {
        // 避免空指针与重复注册
        if (observer != null && !observerList.contains(observer)) {
            // contains() compares with equals(), so an observer equal to one already registered is
            // not added again; list order becomes dispatch order for every forwarder.
            observerList.add(observer);
        }
    }

    /**
     * 注销观察者，防止内存泄漏
     *
     * @param observer 要注销的观察者对象
     */
    public void unregisterObserver(Object observer) {
        if (observer != null) {
            // remove() drops the first equal entry; unregistering an object that was never
            // registered leaves the list unchanged.
            observerList.remove(observer);
        }
    }

    // ========== Activity 生命周期转发 ==========

    @Override
    public void onActivityCreate(Activity activity) {
        // Observers must not register or unregister from inside these callbacks, because the
        // ArrayList for-each iterator throws ConcurrentModificationException when the list changes
        // mid-loop.
        for (Object observer : observerList) {
            // Observers that only implement ApplicationLifecycle or AdImpl are skipped for
            // activity events.
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityCreate(activity);
            }
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Same filter and registration order as onActivityCreate.
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityResume(activity);
            }
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityPause(activity);
            }
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityStop(activity);
            }
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityDestroy(activity);
            }
        }
    }

    // ========== Application 生命周期转发 ==========

    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        // For example, TenjinApi implements ApplicationLifecycle, so if registered it receives
        // initParams here and sets up its SDKs.
        for (Object observer : observerList) {
            if (observer instanceof ApplicationLifecycle) {
                ((ApplicationLifecycle) observer).onApplicationCreate(application, initParams);
            }
        }
    }

    // ========== 广告请求转发（示例：Banner） ==========
    @Override
    public void showBanner(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        // Every AdImpl observer gets the same activity, params and adCallback instance, so one
        // callback can be invoked by several ad observers.
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showBanner(activity, commonAdParams, adCallback);
            }
        }
    }

    // ========== 广告请求转发（示例：Interstitial） ==========
    @Override
    public void showInterstitialAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        // Broadcast like showBanner; with no AdImpl observer registered the request is silently
        // dropped.
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showInterstitialAd(activity, commonAdParams, adCallback);
            }
        }
    }

    // ========== 广告请求转发（示例：RewardedAd） ==========
    @Override
    public void showRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showRewardedAd(activity, commonAdParams, adCallback);
            }
        }
    }

    // ========== 广告请求转发（示例：FullScreenVideoAd） ==========
    @Override
    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        // This full overload is also the target of the one-argument preloadFullScreenVideoAd.
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadFullScreenVideoAd(activity, commonAdParams, adCallback);
            }
        }
    }

    // ========== 广告请求转发（示例：FullScreenVideoAd） ==========
    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showFullScreenVideoAd(activity, commonAdParams, adCallback);
            }
        }
    }


    // ========== 广告请求转发（示例：information flow Ad） ==========
    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showInformationFlowAd(activity, commonAdParams, adCallback);
            }
        }
    }

    @Override
    public void preloadSplashAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadSplashAd(activity, commonAdParams, adCallback);
            }
        }
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams commonAdParams, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).showSplashAd(activity, commonAdParams, adCallback);
            }
        }
    }

    // ========== 广告预加载转发（示例：BannerAd） ==========
    @Override
    public void preloadBannerAd(Activity activity) {
        // Passes null params and a null callback, so each AdImpl receiving the preload must accept
        // both being null.
        preloadBannerAd(activity, null, null);
    }

    // ========== 广告预加载转发（示例：BannerAd） ==========
    @Override
    public void preloadBannerAd(Activity activity, CommonAdParams adParam, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadBannerAd(activity, adParam, adCallback);
            }
        }
    }

    // ========== 广告预加载转发（示例：InterstitialAd） ==========
    @Override
    public void preloadInterstitialAd(Activity activity) {
        // Delegates with null params and callback, like preloadBannerAd(activity).
        preloadInterstitialAd(activity, null, null);
    }

    // ========== 广告预加载转发（示例：InterstitialAd） ==========
    @Override
    public void preloadInterstitialAd(Activity activity, CommonAdParams adParam, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadInterstitialAd(activity, adParam, adCallback);
            }
        }
    }


    // ========== 广告预加载转发（示例：FullScreenVideoAd） ==========
    @Override
    public void preloadFullScreenVideoAd(Activity activity) {
        preloadFullScreenVideoAd(activity, null, null);
    }

    // ========== 广告预加载转发（示例：RewardedAd） ==========
    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams adParam) {
        // Params are kept; only the callback is null.
        preloadRewardedAd(activity, adParam, null);
    }

    // ========== 广告预加载转发（示例：RewardedAd） ==========
    @Override
    public void preloadRewardedAd(Activity activity, CommonAdParams adParam, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadRewardedAd(activity, adParam, adCallback);
            }
        }
    }

    // ========== 广告预加载转发（示例：InformationFlowAd） ==========
    @Override
    public void preloadInformationFlowAd(Activity activity) {
        // Resolves in two hops: this overload adds a null callback, and the two-argument one adds
        // null params before the broadcast.
        preloadInformationFlowAd(activity, null);
    }

    // ========== 广告预加载转发（示例：InformationFlowAd） ==========
    @Override
    public void preloadInformationFlowAd(Activity activity, AdCallback adCallback) {
        preloadInformationFlowAd(activity, null, adCallback);
    }

    // ========== 广告预加载转发（示例：InformationFlowAd） ==========
    @Override
    public void preloadInformationFlowAd(Activity activity, CommonAdParams adParam, AdCallback adCallback) {
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                ((AdImpl) observer).preloadInformationFlowAd(activity, adParam, adCallback);
            }
        }
    }

    /**
     * 移除广告观察者
     */
    public void removeAllAdObserver() {
        // Removing through the iterator avoids ConcurrentModificationException; observers that are
        // not AdImpl, such as lifecycle-only listeners, stay registered.
        Iterator<Object> iterator = observerList.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof AdImpl) {
                iterator.remove();
            }
        }
    }

    /**
     * 获取指定广告类型的加载状态（取第一个广告观察者的结果）
     */
    @Override
    public AdLoadState getAdLoadState(String adType) {
        // Returned unchanged when no AdImpl observer is registered.
        AdLoadState adLoadState = AdLoadState.NONE;
        for (Object observer : observerList) {
            if (observer instanceof AdImpl) {
                adLoadState = ((AdImpl) observer).getAdLoadState(adType);
                // Stops at the first AdImpl, so later ad observers' states are ignored; with
                // observers [TenjinApi, A, B] where A and B are AdImpl, A's state is returned.
                break;
            }
        }
        return adLoadState;
    }
}
