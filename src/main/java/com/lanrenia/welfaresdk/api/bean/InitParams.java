package com.lanrenia.welfaresdk.api.bean;

/**
 * What a game gives YXSDK.init: its app id (gid), game type, app key (the cps key) and WeChat app
 * id.
 */
public class InitParams {
    private final String appId;
    private final String gameType;
    private final String appKey;
    private final String weChatAppId;

    public InitParams(String appId, String gameType, String appKey, String weChatAppId) {
        this.appId = appId;
        this.gameType = gameType;
        this.appKey = appKey;
        this.weChatAppId = weChatAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    @Override
    public String toString() {
        return "InitParams{appId='" + appId + "', gameType='" + gameType + "', weChatAppId='" + weChatAppId + "'}";
    }
}
