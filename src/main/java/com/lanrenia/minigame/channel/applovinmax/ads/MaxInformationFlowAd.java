/*
 * Loads a MAX native ad and shows its rendered view in a caller-supplied container. loadAd and
 * loadAndShowAd both validate toponFlowAdCodeId, refuse a second load while LOADING, and otherwise
 * build a fresh MaxNativeAdLoader and call loadAd on it. The shared listener stores the returned
 * view and ad and switches to READY, or falls back to NONE on failure. A loaded view is attached
 * only when showAd is called while READY. resetAdState releases the held ad through the current
 * loader.
 */
package com.lanrenia.minigame.channel.applovinmax.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.helper.AdCallbackHelper;
import com.lanrenia.minigame.module.ad.AdLoadState;

/**
 * 信息流
 */
public class MaxInformationFlowAd extends AdLoader {

  private final static String TAG = "MaxInformationFlowAd";
  private final boolean isLoadAndShow = false;
  private ViewGroup container;
  private int width;
  private int height;
  /**
   * The ad from the last successful load. resetAdState needs it to release the ad through the
   * loader.
   */
  private MaxAd ad;
  /**
   * The view from the last successful load. The private showAd dereferences it, so it is valid
   * only after a READY transition.
   */
  private View nativeAdView;
  /**
   * Replaced on every fresh load, and the previous loader is destroyed first.
   */
  private MaxNativeAdLoader nativeAdLoader;
  private AdCallback callback;

  @Override
  public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    // Validation comes before any field is stored, so an empty id keeps the earlier container,
    // size and callback.
    if (TextUtils.isEmpty(adParams.toponFlowAdCodeId)) {
      Log.e(TAG, "loadAd: toponFlowAdCodeId 不能为空");
      return;
    }
    container = adParams.flowAdContainer;
    height = adParams.flowAdHPx;
    width = adParams.flowAdWPx;
    this.callback = callback;

    // 检查广告加载状态
    if (isLoading()) {
      // A request during LOADING gets show-failed instead of starting a second load.
      AdCallbackHelper.onAdShowFailed(callback);
    } else if (isReady()) {
      // 已经加载并缓存了广告
      AdCallbackHelper.onAdLoadSuccess(callback);
    } else {
      // 目前没有广告被缓存，请尝试加载广告。
      adLoadState = AdLoadState.LOADING;
      // The loader must exist before loadAd is called on it, so it is built here on each fresh
      // load.
      initAdView(activity, adParams.toponFlowAdCodeId);
      nativeAdLoader.loadAd();

    }
  }

  private void initAdView(Activity activity, String toponFlowAdCodeId) {
    // The loader of an earlier load is destroyed before it is replaced.
    if (nativeAdLoader != null) {
      nativeAdLoader.destroy();
    }
    nativeAdLoader = new MaxNativeAdLoader(toponFlowAdCodeId, activity);
    nativeAdLoader.setNativeAdListener(listener);
  }

  @Override
  public void resetAdState() {
    if (ad != null) {
      // The held ad is released through the current loader. Then the state returns to NONE so the
      // next request loads again.
      nativeAdLoader.destroy(ad);
    }
    adLoadState = AdLoadState.NONE;
  }

  @Override
  public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    this.callback = callback;
    // 首先检查内存中是否有已加载的广告。
    if (isReady()) {
      // 内存中有广告的有效缓存。
      showAd(activity, adParams);
    } else if (isLoading()) {
      // 该广告正在加载中。
      AdCallbackHelper.onAdShowFailed(callback);
    } else {
      // 内存中没有缓存的广告。
      loadAndShowAd(activity, adParams, callback);
    }
  }

  /**
   * The container comes from this call's params, not the stored field. A null container only logs,
   * and the ad stays READY.
   */
  private void showAd(Activity activity, CommonAdParams adParams) {
    if (adParams.flowAdContainer == null) {
      Log.d(TAG, "showAd() called with: adParams = null");
      return;
    }
    // The container is emptied first, so it holds only this ad afterwards.
    adParams.flowAdContainer.removeAllViews();
    // A View can have only one parent, so the ad leaves a container it was shown in before.
    if (nativeAdView.getParent() instanceof ViewGroup) {
      ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
    }
    adParams.flowAdContainer.addView(nativeAdView);
  }

  @Override
  public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    this.callback = callback;
    // Same validation as loadAd, except the callback is already stored and no container or size is
    // recorded.
    if (TextUtils.isEmpty(adParams.toponFlowAdCodeId)) {
      Log.e(TAG, "loadAd: toponFlowAdCodeId 不能为空");
      return;
    }
    // 检查广告加载状态并适当处理请求
    if (adLoadState == AdLoadState.LOADING) {
      // 加载已经在处理中
      AdCallbackHelper.onAdShowFailed(callback);
    } else if (adLoadState == AdLoadState.READY) {
      // 广告已加载并缓存
      AdCallbackHelper.onAdLoadSuccess(callback);
    } else {
      // 目前没有缓存广告，标记为加载中。
      adLoadState = AdLoadState.LOADING;
      // Load results arrive through the shared listener. Nothing here attaches the view, so a
      // later showAd is needed to display it.
      initAdView(activity, adParams.toponFlowAdCodeId);
      nativeAdLoader.loadAd();
    }
  }

  @Override
  public boolean isReady() {
    // READY is set only after onNativeAdLoaded stores the view, so a true result means showAd has
    // a view to attach.
    return adLoadState == AdLoadState.READY;
  }

  /**
   * A load result ends LOADING: a loaded ad is kept for showAd and READY, a failure goes back to
   * NONE. Both are reported to the caller.
   */
  private final MaxNativeAdListener listener = new MaxNativeAdListener() {
    @Override
    public void onNativeAdLoaded(View nativeAdView, MaxAd ad) {
      super.onNativeAdLoaded(nativeAdView, ad);
      // The view and ad are stored before the state turns READY, so any showAd that sees READY
      // finds them.
      MaxInformationFlowAd.this.nativeAdView = nativeAdView;
      MaxInformationFlowAd.this.ad = ad;
      adLoadState = AdLoadState.READY;
      AdCallbackHelper.onAdLoadSuccess(callback);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
      super.onNativeAdLoadFailed(adUnitId, error);
      // Returning to NONE lets the next loadAd or showAd start a fresh load instead of answering
      // show-failed.
      adLoadState = AdLoadState.NONE;
      AdCallbackHelper.onError(callback, String.valueOf(error.getCode()), error.getMessage());
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
      // Clicks go only to the SDK's default handling, and no click callback is sent to the caller.
      super.onNativeAdClicked(ad);
    }
  };

  @Override
  public String getAdType() {
    // Must equal the "flowAd" key that MaxAdFactory maps to this class.
    return "flowAd";
  }

}
