/*
 * Builds the AdLoader for an ad type string under the factory name "max". Every path returns a new
 * instance, and a null, empty or unknown type gets an EmptyAd.
 */
package com.lanrenia.minigame.channel.applovinmax.ads;

import android.text.TextUtils;

import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.common.EmptyAd;

public class MaxAdFactory extends AdFactory {

  @Override
  public AdLoader createAdLoader(String adType) {
    // TextUtils.isEmpty treats null as empty, so a null type gets an EmptyAd here instead of
    // throwing when the switch evaluates it.
    if (TextUtils.isEmpty(adType)) {
      return new EmptyAd();
    }
    // A String switch compares exactly and is case-sensitive: "interstitial" in lower case falls
    // to default and yields an EmptyAd.
    switch (adType) {
      case "banner": // 横幅
        return new MaxBannerAd();
      case "splash": // 开屏
        return new AdmobSplashAd();
      case "flowAd": // 信息流
        return new MaxInformationFlowAd();
      case "rewardAd": // 激励
        return new MaxRewardAd();
      case "Interstitial": // 插屏
        return new MaxInterstitialAd();
      case "fullVideo": // 插屏全屏视频
        return new AdmobFullscreenVideoAd();
      default:
        return new EmptyAd();
    }
  }

  @Override
  public String getAdFactoryName() {
    return "max";
  }
}
