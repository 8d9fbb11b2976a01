/*
 * Endpoint URLs kept as interface constants, each built by appending a path to one of two base
 * strings.
 */
package com.lanrenia.minigame.constant;

/**
 * 远程 API 定义
 */
public interface RemoteApis {

    /**
     * Has no trailing slash, so every path appended to it begins with one.
     */
    String BASE_URL = "https://api.sdk-report.example/sdk";

    /**
     * Ends with a slash, so the paths appended to it begin without one.
     */
    String CPS_BASE_URL = "https://api.sdk-report.example/";

    /**
     * 广告点击
     */
    String AD_CLICK = BASE_URL + "/adshow";

    /**
     * 查询上报状态接口
     */
    String AD_SUCCESS = BASE_URL + "/adSuccess";

    /**
     * 头条广告
     */
    String TT_FB_API = CPS_BASE_URL + "Package/config";

    /**
     * 插入提款
     */
    String WITHDRAWAL_LOG = BASE_URL + "/withdrawalLog";

    /**
     * 游戏安装log
     */
    String INSTALL = BASE_URL + "/installLog";

    /**
     * 注册
     */
    String REGISTER = BASE_URL + "/register";
    /**
     * 登录
     */
    String LOGIN = BASE_URL + "/login";

    String REGISTER_CONFIG = BASE_URL + "/config";

    /**
     * 统计打点
     */
    String LOG_DOT = BASE_URL + "/logDot";

    /**
     * CpsHelper uses this full string as the SPUtil key for failed reports, so changing it leaves
     * entries saved earlier unread.
     */
    String CPS_INSTALL = CPS_BASE_URL + "Device/install";

    String CPS_LOGIN = CPS_BASE_URL + "Device/login_log";

    String CPS_ADSHOW = CPS_BASE_URL + "device/adclick";

    String CPS_ADCLICK = CPS_BASE_URL + "device/addownclick";

    String CPS_ADCLICKSUCCESS = CPS_BASE_URL + "device/adclicksuccess";

    String CPS_TIME = CPS_BASE_URL + "OnlineTime/reportTimeTwo";
}
