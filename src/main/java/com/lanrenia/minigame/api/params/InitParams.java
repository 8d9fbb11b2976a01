/*
 * Holds the mutable, public-field configuration handed to onApplicationCreate: a game id, CPS
 * attribution settings, per-network app ids and placement ids, plus adjust, umeng, goods and
 * weChat settings. Every String field declared with an initialiser defaults to a non-null value.
 * adjustEvent, adjustToken, umengAppKey, goods and weChatAppId start as null, so readers must
 * handle their absence.
 */
package com.lanrenia.minigame.api.params;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanrenia.minigame.api.callback.AdCallback;

import java.util.ArrayList;
import java.util.Map;

public class InitParams {
    //toponXXX的配置只要有值就认为是覆盖配置
    public boolean isShowSMLog = false;
    public String gid = "";
    public String cpsKey = "";
    public String cpsDefaultChannel = "default";
    /**
     * {@link AdCallback}
     */
    public String cpsAdType = AdCallback.CSJ;
    public String cpsSubTag = "";

    /**
     * 穿山甲appid
     */
    public String ttAppId = "";
    /**
     * 科大讯飞appid
     */
    public String kdxfAppId = "";
    public String kdxfBannerPlacementId = "";
    public String kdxfRewardPlacementId = "";
    public String kdxfSplashPlacementId = "";
    public String kdxfFullscreenPlacementId = "";
    public String kdxfInterstitialPlacementId = "";
    //topon
    public String toponAppId = "";
    public String toponAppKey = "";
    /**
     * Defaults to true, so debug mode stays on unless the host sets it to false.
     */
    public boolean toponIsDebug = true;
    public String toponFlowPlacementId = "";
    public String toponRewardPlacementId = "";
    public String toponBannerPlacementId = "";
    public String toponInterstitialPlacementId = "";
    /**
     * Evaluated when each InitParams is constructed, as 80% of the app screen width truncated to
     * int. For example, a width of 1080 px gives 864.
     */
    public @Deprecated
    int toponFlowPlacementExpectWpx = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
    public @Deprecated
    int toponFlowPlacementExpectHpx = 0;
    public String toponInterstitialVideoAdCodeId = "";
    public String toponSplashAdCodeId = "";
    public Map<String, String> adjustEvent;
    public String adjustToken;
    public String umengAppKey;
    public ArrayList<String> goods;
    public String weChatAppId;
}
