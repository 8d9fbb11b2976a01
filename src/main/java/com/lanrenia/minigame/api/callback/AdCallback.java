package com.lanrenia.minigame.api.callback;

/**
 * Shared ad-network and ad-type names, with the callbacks for one ad request.
 */
public interface AdCallback {
    /**
     * Network identifiers. InitParams.cpsAdType takes one of these values.
     */
    String ADMOB = "admob";
    String TOPON = "topon";
    String MAX = "max";
    String MSDK = "msdk";
    String KS = "kuaishou";
    String CSJ = "csj";
    String FN = "fn";
    String GDT = "gdt";
    String M4399 = "4399";
    String HUAWEI = "huawei";
    String KDXF = "kedaxunfei";
    String UNKNOWN = "unknown";
    String REWARDAD = "rewardAd";
    String FLOWAD = "flowAd";
    String BANNER = "banner";
    String SPLASH = "splash";
    String INTERSTITIAL = "Interstitial";
    String FULLVIDEO = "fullVideo";

    /**
     * @param adType  广告类型
     * @param info    广告信息 
     */
    void onAdShow(String direction, String adType, String info);

    /**
     * @param info     广告信息
     * @param errorMsg 错误信息
     */
    void onAdShowFailed(String direction, String adType, String info, String errorMsg);

    /**
     * @param adType    广告类型
     */
    void onAdLoadSuccess(String direction, String adType);

    /**
     * @param adType    广告类型
     * @param info      广告信息
     */
    void onAdCompleted(String direction, String adType, String info);

    /**
     * @param adType    广告类型
     * @param info      广告信息
     */
    void onAdClose(String direction, String adType, String info);

    /**
     * @param adType    广告类型
     * @param info      广告信息
     */
    void onAdClicked(String direction, String adType, String info);

    /**
     * @param adType    广告类型
     */
    void onAdSkippedVideo(String direction, String adType);

    /**
     * @param adType    广告类型
     * @param info      广告信息
     * @param errorMsg  错误信息
     */
    void onError(String direction, String adType, String info, String errorMsg);
}
