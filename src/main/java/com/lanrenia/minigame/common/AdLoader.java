package com.lanrenia.minigame.common;

import android.app.Activity;

import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.module.ad.AdLoadState;

/**
 * 广告加载接口，用于统一不同类型广告（如 Banner、Interstitial、Rewarded、FullScreenVideo）的 加载生命周期管理。
 */
public abstract class AdLoader implements ActivityLifecycle {
    /**
     * Starts as NONE. Subclasses must assign it as loading progresses, because isReady() and
     * isLoading() read only this field.
     */
    protected AdLoadState adLoadState = AdLoadState.NONE;

    /**
     * 获取广告类型标识（如：banner、interstitial、rewarded 等）
     *
     * @return 广告类型标识，用于状态跟踪和管理
     */
    public abstract String getAdType();

    /**
     * 加载广告，用在非正常使用流程时使用：如插屏广告在非预加载、非loadAndShow直接使用该api加载任务提前加载好
     *
     * @param activity 当前页面 Activity，用于上下文操作
     * @param params   通用广告参数
     * @param callback 广告加载结果回调（如：成功、失败等）
     * <p>
     * 注意：此方法调用后会更新广告加载状态（如 LOADING → READY / FAILURE）
     */
    public abstract void loadAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * 【定制功能】加载并立即展示广告，只能在插屏广告使用，且需要渠道侧接入
     *
     * @param activity 当前页面 Activity
     * @param params   广告参数对象
     * @param callback 广告回调接口，监听广告结果（如：加载成功、失败、点击、关闭等）
     */
    public void loadAndShowAd(Activity activity, CommonAdParams params, AdCallback callback){
        //该api只能在插屏广告使用，且需要渠道侧自己实现
    }
    /**
     * 获取当前广告加载状态
     *
     * @return 当前广告状态 AdLoadState（如：NONE, LOADING, READY, FAILURE）
     */
    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    /**
     * 判断广告是否已准备就绪（可以展示）
     *
     * @return true：广告已准备好；false：广告尚未准备好
     */
    public boolean isReady() {
        // Only READY counts as ready. FAILURE and NONE both read as not ready, so callers must use
        // getAdLoadState() to tell them apart.
        return adLoadState == AdLoadState.READY;
    }

    /**
     * 判断广告是否正在加载中
     *
     * @return true：正在加载广告；false：不在加载中
     */
    public boolean isLoading() {
        return adLoadState == AdLoadState.LOADING;
    }


    /**
     * 重置广告加载状态
     * <p>
     * 默认空实现，由子类按需重写。
     */
    public void resetAdState() {}

    /**
     * 展示已加载好的广告
     *
     * @param activity 当前页面 Activity
     * @param params   广告参数对象
     * @param callback 广告回调接口，监听广告展示结果、关闭、点击等事件
     */
    public abstract void showAd(Activity activity, CommonAdParams params, AdCallback callback);

    /**
     * 关闭广告
     * <p>
     * 默认空实现，由子类按需重写。
     */
    public void closeAd() {
    }

    /**
     * The lifecycle hooks default to no-ops, so a loader overrides only the ones it needs.
     */
    @Override
    public void onActivityCreate(Activity activity) {}

    @Override
    public void onActivityDestroy(Activity activity) {}

    @Override
    public void onActivityPause(Activity activity) {}

    @Override
    public void onActivityResume(Activity activity) {}

    @Override
    public void onActivityStop(Activity activity) {}
}
