/*
 * Gson target for the per-package config; TTFengBaoHelper treats a missing package_config as no ad
 * data. The snake_case field names are matched to response keys, so a renamed field stays null.
 */
package com.lanrenia.minigame.data.bean;

/**
 * The Package/config response: per-package ad settings that override sdkinit.json.
 */
public class TTFengBaoBean {
    public PackageConfig package_config;

    public static class PackageConfig {
        public String topon_app_id;
        public String topon_app_key;
        public String topon_flow_placementId;
        public String topon_reward_placementId;
        public String topon_banner_placementId;
        public String topon_interstitial_placementId;
        public String topon_interstitial_video_placementId;
        public String topon_splash_placementId;
    }
}
