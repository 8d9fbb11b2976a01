/*
 * Holds fixed values that MainActivity reads: TAG is its log tag, and logId and logKey go into
 * every MiniGameAPI.logDot call made there.
 */
package demo;

/**
 * 常量类
 */
public class Constants {
    /**
     * This equals the literal "MiniGameSDK" that MainActivity also writes directly, so both kinds
     * of log line can be filtered by one tag.
     */
    public static final String TAG = "MiniGameSDK";
    public static final String logId = "206"; // 点位ID
    public static final String gid = "12";
    public static final String logKey = "YOUR_LOG_KEY";
    public static final String cpsKey = "YOUR_CPS_KEY";
    //adjust埋点token
    public static final String adjustToken = "YOUR_ADJUST_TOKEN";
    //TopOn
    public static final String toponAppKey = "max";
    public static final String toponInterstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";//插入
    public static final String toponRewardPlacementId = "YOUR_REWARD_PLACEMENT_ID";//激励
    public static final String toponBannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";//banner
}
