/*
 * Shows a MAX banner inside a caller-supplied container and reports its lifecycle through
 * AdCallbackHelper. loadAd stores the container, size and callback, then builds a new MaxAdView
 * and starts a load. The view's inner listener forwards each event to this class and schedules a
 * retry on load or display failure. onAdLoaded marks the ad READY and attaches it at once when
 * loadAndShowAd set adActionState to SHOW. Otherwise a later showAd attaches it. onAdHidden clears
 * the view and state, so the next request loads again.
 */
package com.lanrenia.minigame.channel.applovinmax.ads;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.helper.AdCallbackHelper;
import com.lanrenia.minigame.module.ad.AdActionState;
import com.lanrenia.minigame.module.ad.AdLoadState;

import java.util.concurrent.TimeUnit;

/**
 * 横幅
 */
public class MaxBannerAd extends AdLoader implements MaxAdViewAdListener, MaxAdRevenueListener {

  private final static String TAG = "MaxBannerAd";

  private CommonAdParams adParams;
  /**
   * A Handler made with the no-argument constructor posts to the looper of the thread that
   * constructs this object, so retries run on that thread.
   */
  private final Handler handler = new Handler();
  private MaxAdViewAdListener innerListener = null;
  private final boolean isLoadAndShow = false;
  /**
   * SHOW means attach as soon as the load succeeds. PRELOAD marks a finished load that was not
   * shown. NONE means nothing is pending.
   */
  private AdActionState adActionState = AdActionState.NONE;
  private AdCallback callback;
  /**
   * Width and height are in pixels. A height of 0 becomes WRAP_CONTENT wherever layout params are
   * built.
   */
  private int width;
  private int height;
  private ViewGroup bannerContainer;
  private MaxAdView adView;
  private Activity activity;
  /**
   * Set by each show request so that the next onAdDisplayed reports show and completion exactly
   * once.
   */
  private boolean isFirstShow = false;

  @Override
  public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    Log.d(TAG, "loadAd() called with: " + "activity = [" + activity + "], adParams = [" + adParams
        + "], callback = [" + callback + "]");

    // The id is checked before any field is stored, so a rejected call leaves the earlier
    // container, size and callback in place.
    if (TextUtils.isEmpty(adParams.toponBannerCodeId)) {
      Log.e(TAG, "loadAd: toponBannerCodeId 不能为空");
      return;
    }
    this.adParams = adParams;
    bannerContainer = adParams.bannerContainer;
    height = adParams.bannerHeightPx;
    width = adParams.bannerWidthPx;
    this.callback = callback;
    this.activity = activity;

    // 检查广告加载状态并适当处理请求
    if (isLoading()) {
      // 加载已经在处理中
      AdCallbackHelper.onAdShowFailed(callback);
    } else if (isReady()) {
      // 已经加载并缓存了广告
      AdCallbackHelper.onAdLoadSuccess(callback);
    } else {
      // 目前没有广告被缓存，请尝试加载广告。
      adLoadState = AdLoadState.LOADING;

      // A new MaxAdView is built for each fresh load, with or without a container; showAd needs one.
      initAdView(activity, bannerContainer, adParams.toponBannerCodeId);

      // 加载 bannerAd
      adView.loadAd();
    }
  }

  /**
   * The listener and layout params read the width and height fields, so loadAd must store those
   * before calling this method.
   */
  private void initAdView(Activity activity, ViewGroup bannerContainer, String toponBannerCodeId) {
    adView = new MaxAdView(toponBannerCodeId, activity);
    innerListener = new MaxAdViewAdListener() {
      @Override
      public void onAdExpanded(MaxAd ad) {
        MaxBannerAd.this.onAdExpanded(ad);
      }

      @Override
      public void onAdCollapsed(MaxAd ad) {
        MaxBannerAd.this.onAdCollapsed(ad);
      }

      @Override
      public void onAdLoaded(MaxAd ad) {
        MaxBannerAd.this.onAdLoaded(ad);
      }

      @Override
      public void onAdDisplayed(MaxAd ad) {
        MaxBannerAd.this.onAdDisplayed(ad);
      }

      @Override
      public void onAdHidden(MaxAd ad) {
        MaxBannerAd.this.onAdHidden(ad);

      }

      @Override
      public void onAdClicked(MaxAd ad) {
        MaxBannerAd.this.onAdClicked(ad);
      }

      @Override
      public void onAdLoadFailed(String adUnitId, MaxError error) {
        MaxBannerAd.this.onAdLoadFailed(adUnitId, error);
        // A load failure is reported, then a retry is scheduled after 2 seconds on the same view.
        // adLoadState stays LOADING, so repeated failures keep retrying every 2 seconds, and
        // meanwhile requests get show-failed.
        retryLoadAd(2);
      }

      @Override
      public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        MaxBannerAd.this.onAdDisplayFailed(ad, error);
        // A display failure is reported and retried at once with a zero delay.
        retryLoadAd();
      }
    };
    adView.setListener(innerListener);
    adView.setRevenueListener(this);
    // For example, width 1080 and height 0 give a 1080-pixel-wide view whose height wraps its
    // content.
    adView.setLayoutParams(new FrameLayout.LayoutParams(width,
        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
    adView.setExtraParameter("adaptive_banner", "true");
  }

  @Override
  public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    Log.d(TAG, "showAd() called with: " + "activity = [" + activity + "], adParams = [" + adParams
        + "], callback = [" + callback + "]");

    // Showing needs a container but not an ad unit id. A null container ends the call without any
    // callback.
    if (adParams.bannerContainer == null) {
      Log.e(TAG, "loadAd: bannerContainer 不能为空");
      return;
    }
    bannerContainer = adParams.bannerContainer;
    height = adParams.bannerHeightPx;
    width = adParams.bannerWidthPx;
    this.callback = callback;

    // 首先检查内存中是否有已加载的广告。
    if (isReady()) {
      // 内存中有广告的有效缓存。
      isFirstShow = true;
      showAd();
    } else if (isLoading()) {
      // 该广告正在加载中。
      AdCallbackHelper.onAdShowFailed(callback);
    } else {
      // 内存中没有缓存的广告。
      loadAndShowAd(activity, adParams, this.callback);
    }
  }

  @Override
  public void resetAdState() {
    // Only the reference is dropped. Because isReady also requires a view, the next request goes
    // through loadAd, which builds a new one.
    adView = null;
    adLoadState = AdLoadState.NONE;
    adActionState = AdActionState.NONE;
  }

  @Override
  public boolean isReady() {
    // Both checks are needed: after resetAdState the view is null, so a stale READY is not enough.
    return adLoadState == AdLoadState.READY && adView != null;
  }

  @Override
  public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
    // 加载完成后自动显示
    isFirstShow = true;
    adActionState = AdActionState.SHOW;
    loadAd(activity, adParams, callback);
  }

  /**
   * Called only when an ad is ready or has just loaded, so adView is non-null here. Without a
   * container nothing is attached.
   */
  private void showAd() {
    if (bannerContainer != null) {
      // A View can have only one parent, so the container is cleared and adView is taken out of
      // the container it was shown in before.
      bannerContainer.removeAllViews();
      // The parent check avoids the exception a View throws when it is added to a second parent.
      if (adView.getParent() instanceof ViewGroup) {
        ((ViewGroup) adView.getParent()).removeView(adView);
      }
      bannerContainer.addView(adView, new FrameLayout.LayoutParams(width,
          height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
    }

  }

  public void retryLoadAd() {
    retryLoadAd(0);
  }

  public void retryLoadAd(int delaySeconds) {
    // The delay is given in seconds and converted, so 2 becomes 2000 ms. The null check covers a
    // resetAdState that runs before the runnable does.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "run() called");
        if (adView != null) {
          Log.d(TAG, "加载失败，重新加载");
          adView.loadAd();
        }
      }
    }, TimeUnit.SECONDS.toMillis(delaySeconds));
  }

  @Override
  public void onAdExpanded(MaxAd ad) {
    Log.d(TAG, "onAdExpanded() called with: ad = [" + ad + "]");
  }

  @Override
  public void onAdCollapsed(MaxAd ad) {
    Log.d(TAG, "onAdCollapsed() called with: ad = [" + ad + "]");
  }

  @Override
  public void onAdLoaded(MaxAd ad) {
    Log.d(TAG, "onAdLoaded() called with: ad = [" + ad + "]");
    // Runs on every successful load, including retries, and each one reports load-success to the
    // current callback.
    adLoadState = AdLoadState.READY;
    AdCallbackHelper.onAdLoadSuccess(callback);
    // A pending SHOW is consumed once. Without it, the loaded ad is marked PRELOAD and waits for
    // showAd.
    if (adActionState == AdActionState.SHOW) {
      showAd();
      adActionState = AdActionState.NONE;
    } else {
      adActionState = AdActionState.PRELOAD;
    }
  }

  @Override
  public void onAdDisplayed(MaxAd ad) {
    Log.d(TAG, "onAdDisplayed() called with: ad = [" + ad + "]");
    // The flag limits these two callbacks to one pair per show request, even if the view reports
    // further displays.
    if (isFirstShow) {
      AdCallbackHelper.onAdShow(callback);
      isFirstShow = false;
      AdCallbackHelper.onAdCompleted(callback);
    }
  }

  @Override
  public void onAdHidden(MaxAd ad) {
    Log.d(TAG, "onAdHidden() called with: ad = [" + ad + "]");
    // State is cleared before onAdClose, so the callback already sees a loader that is not ready.
    resetAdState();
    AdCallbackHelper.onAdClose(callback);
  }

  @Override
  public void onAdClicked(MaxAd ad) {
    AdCallbackHelper.onAdClicked(callback);
  }

  @Override
  public void onAdLoadFailed(String adUnitId, MaxError error) {
    Log.d(TAG, "onAdLoadFailed() called with: adUnitId = [" + adUnitId + "], error = ["
        + error.toString() + "]");
    // MAX error codes are ints. They are sent as strings together with the SDK message.
    AdCallbackHelper.onError(callback, String.valueOf(error.getCode()), error.getMessage());

  }

  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    Log.d(TAG, "onAdDisplayFailed() called with: ad = [" + ad + "], error = ["
        + error.toString() + "]");
    AdCallbackHelper.onError(callback, String.valueOf(error.getCode()), error.getMessage());
  }

  @Override
  public void onAdRevenuePaid(MaxAd ad) {
    // Revenue events are only logged, and no callback hears about them.
    Log.d(TAG, "onAdRevenuePaid() called with: ad = [" + ad.toString() + "]");
  }

  @Override
  public String getAdType() {
    // Must equal the "banner" key that MaxAdFactory maps to this class.
    return "banner";
  }

}
