package com.lanrenia.minigame.api.params;

/**
 * The "commonAppInitParams" object of assets/sdkinit.json. A non-empty value overrides the
 * caller's InitParams value.
 */
public class CommonAppInitParams {
    public String cps_gid;
    public String cps_tg_key;
    public String cps_default_channel;
    public String cps_sub_tag;
    public String toponAppId;
    public String toponAppKey;
    public String toponFlowPlacementId;
    public String toponRewardPlacementId;
    public String toponBannerPlacementId;
    public String toponInterstitialPlacementId;
    public String topon_interstitialVideoAdCodeId;
    public String wechatAppId;
    public String TTAppId;
    public String umengAppKey;
}
