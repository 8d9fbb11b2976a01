/*
 * Holds the string keys and names the SDK shares. AdImpl.getInitParams reads the cached InitParams
 * from the in-memory cache under CACHE_TAG, so whatever stores them must use the same key.
 */
package com.lanrenia.minigame;

public class Constants {
    public static final String TAG = "MiniGameSDK";
    public static final String APK_ATTRIBUTION = "apk_attribution"; // 包的广告归因
    public static final String BEHAVIOR = "behavior"; // 行为
    public static final String MINIGAME = "minigame";
    public static final String OPEN_ID = "openid"; // 授权返回的openid
    public static final String REPORT_WAY = "report_way"; // 上报数据通道
    public static final String GOOGLE_AD_ID = "google_ad_id"; // google advertisingID
    public static final String CP_IDENTIFY = "cp_identify";// cp上报的玩家uid
    public static final String UID = "UID";
    /**
     * 缓存到内存中的key
     */
    public static final String CACHE_TAG = "SMG_PARAMS";

    /**
     * Fields declared in an interface are implicitly public static final, so these event names are
     * constants.
     */
    public interface Event {
        /**
         * 注册事件上报
         */
        String ADJUST_EVENT_ACCOUNT_REGISTER = "account_register";
        /**
         * 登录事件上报
         */
        String ADJUST_EVENT_ACCOUNT_LOGIN = "account_login";
    }
    /**
     * Unlike the keys above, these three are not final, so any code can reassign them at runtime.
     */
    public static String MNG_GID = "MNG_GID";
    public static String MNG_APPKEY = "MNG_APPKEY";
    public static String MNG_CHANNL = "MNG_CHANNL";
}
