package com.lanrenia.minigame.api.params;

import android.view.ViewGroup;

/**
 * Parameters of one ad request, also parsed from assets/ad.json. The view fields are transient so
 * that Gson never reflects into Android view classes.
 */
public class CommonAdParams {
    public String toponSplashAdCodeId;
    public String toponRewardAdCodeId;
    public String toponInterstitialAdCodeId;
    public String toponInterstitialVideoAdCodeId;
    public String toponBannerCodeId;
    public String toponFlowAdCodeId;

    public transient ViewGroup bannerContainer;
    public int bannerWidthPx;
    /**
     * 0 means wrap content.
     */
    public int bannerHeightPx;

    public transient ViewGroup flowAdContainer;
    public int flowAdWPx;
    public int flowAdHPx;
}
