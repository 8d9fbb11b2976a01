/*
 * Serves the "fullVideo" ad type through the adLoadState kept by AdLoader. loadAd and
 * loadAndShowAd run the same steps. Each keeps the caller's callback and returns after only a log
 * when toponInterstitialVideoAdCodeId is empty. Otherwise it answers from the state: a show-failed
 * callback while LOADING, a load-success callback when READY, and otherwise only a switch to
 * LOADING. showAd sends a READY ad to the private showAd(Activity), answers LOADING with
 * show-failed, and passes every other state to loadAndShowAd.
 */
package com.lanrenia.minigame.channel.applovinmax.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.helper.AdCallbackHelper;
import com.lanrenia.minigame.module.ad.AdLoadState;

/**
 * 插屏全屏视频广告
 */
public class AdmobFullscreenVideoAd extends AdLoader {

  /**
   * The tag comes from the class's simple name, so it follows a rename of the class.
   */
  private static final String TAG = AdmobFullscreenVideoAd.class.getSimpleName();

  /**
   * Each public entry point overwrites this field, so only the most recent caller's callback is
   * held.
   */
  private AdCallback callback;

  @Override
  public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    // The callback is stored before the id check, so even a call rejected for an empty id replaces
    // the previous caller's callback.
    this.callback = callback;
    if (TextUtils.isEmpty(adParams.toponInterstitialVideoAdCodeId)) {
      Log.e(TAG, "loadAd: toponRewardAdCodeId 不能为空");
      return;
    }

    // 检查广告加载状态并适当处理请求
    if (adLoadState == AdLoadState.LOADING) {
      // 加载已经在处理中
      AdCallbackHelper.onAdShowFailed(callback);
    } else if (adLoadState == AdLoadState.READY) {
      // 已经加载并缓存了广告
      AdCallbackHelper.onAdLoadSuccess(callback);
    } else {
      // 目前没有缓存广告，标记为加载中。
      adLoadState = AdLoadState.LOADING;
    }
  }

  @Override
  public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    // Stored first, so the callback passed into loadAndShowAd below is the same one held here.
    this.callback = callback;
    // 首先检查内存中是否有已加载的广告。
    if (isReady()) {
      // 内存中有广告的有效缓存。
      showAd(activity);
    } else if (isLoading()) {
      // 该广告正在加载中。
      AdCallbackHelper.onAdShowFailed(callback);
    } else {
      // 内存中没有缓存的广告。
      loadAndShowAd(activity, adParams, callback);
    }
  }

  @Override
  public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    this.callback = callback;
    if (TextUtils.isEmpty(adParams.toponInterstitialVideoAdCodeId)) {
      Log.e(TAG, "loadAd: toponRewardAdCodeId 不能为空");
      return;
    }
    // 检查广告加载状态并适当处理请求
    if (adLoadState == AdLoadState.LOADING) {
      // 加载已经在处理中
      AdCallbackHelper.onAdShowFailed(callback);
    } else if (adLoadState == AdLoadState.READY) {
      // 已加载并缓存了广告
      AdCallbackHelper.onAdLoadSuccess(callback);
    } else {
      // 目前没有缓存广告，标记为加载中。
      adLoadState = AdLoadState.LOADING;
    }
  }

  /**
   * Readiness depends only on the inherited state; no ad object is consulted.
   */
  @Override
  public boolean isReady() {
    return adLoadState == AdLoadState.READY;
  }

  private void showAd(Activity activity) {
  }

  @Override
  public String getAdType() {
    // This string must stay equal to the "fullVideo" key that MaxAdFactory maps to this class.
    return "fullVideo";
  }

}
