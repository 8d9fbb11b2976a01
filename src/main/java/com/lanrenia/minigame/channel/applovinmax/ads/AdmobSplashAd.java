/*
 * Serves the "splash" ad type with the same state-driven flow as the other loaders in this
 * package. loadAd and loadAndShowAd both store the callback and stop after a log if
 * toponSplashAdCodeId is empty. Otherwise they report show-failed while LOADING and load-success
 * when READY; from any other state they only move adLoadState to LOADING. showAd picks one of
 * three paths: the private showAd(Activity) for a READY ad, a show-failed callback while loading,
 * or loadAndShowAd otherwise.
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
 * 开屏广告
 */
public class AdmobSplashAd extends AdLoader {

  /**
   * A fixed literal rather than the class name, so it does not follow a rename of the class.
   */
  private final static String TAG = "AdmobSplashAd";

  /**
   * Overwritten by every public entry point; only the latest caller is notified.
   */
  private AdCallback callback;

  @Override
  public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    // Set before validation, so a call with an empty splash id still replaces the stored callback.
    this.callback = callback;

    if (TextUtils.isEmpty(adParams.toponSplashAdCodeId)) {
      Log.e(TAG, "loadAd: toponSplashAdCodeId 不能为空");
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
      // 目前没有广告被缓存，标记为加载中。
      adLoadState = AdLoadState.LOADING;

    }

  }


  @Override
  public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    // Stored before branching, so loadAndShowAd later receives and keeps the same callback.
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
    if (TextUtils.isEmpty(adParams.toponSplashAdCodeId)) {
      Log.e(TAG, "loadAd: toponSplashAdCodeId 不能为空");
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
      // 目前没有广告被缓存，标记为加载中。
      adLoadState = AdLoadState.LOADING;

    }
  }

  /**
   * Only the inherited load state decides readiness; no ad instance is checked here.
   */
  @Override
  public boolean isReady() {
    return adLoadState == AdLoadState.READY;
  }

  private void showAd(Activity activity) {
  }

  @Override
  public String getAdType() {
    // Must equal the "splash" key that MaxAdFactory uses to build this class.
    return "splash";
  }

}
