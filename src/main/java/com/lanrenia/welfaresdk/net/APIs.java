/*
 * Holds each welfare API endpoint as a URL string built from HOST and a fixed path. The class
 * makes no request itself; a request happens elsewhere with one of these strings as the URL, the
 * form HttpRequestor.doPost takes as its first argument.
 */
package com.lanrenia.welfaresdk.net;

/**
 * Welfare API endpoints: full URLs on the welfare API host.
 */
public class APIs {

    /**
     * Uses https, so every endpoint below does too. Each constant is HOST joined to a string
     * literal, which Java treats as a compile-time constant and copies into each class that reads
     * it; after changing HOST, rebuild all of those classes, or they keep the old value.
     */
    public static final String HOST = "https://api.welfare.example";

    /**
     * Constants run in alphabetical order of name, and each path is /api/ plus the constant's name
     * in lower case, e.g. ACCOUNT_STATUS gives /api/account_status and QQ_LOGIN gives
     * /api/qq_login; keep both patterns when adding an endpoint so a name still leads to its path.
     */
    public static final String ACCOUNT_STATUS = HOST + "/api/account_status";
    public static final String ACT_TYPE_LIST = HOST + "/api/act_type_list";
    public static final String AD_REPORT = HOST + "/api/ad_report";
    public static final String ANTI_ADDICTION = HOST + "/api/anti_addiction";
    public static final String APP_INFO = HOST + "/api/app_info";
    public static final String AREA_CODE = HOST + "/api/area_code";
    public static final String AWARD_HB_TX = HOST + "/api/award_hb_tx";
    public static final String BATCH_DELIVERY = HOST + "/api/batch_delivery";
    public static final String BIND_ID_CARD = HOST + "/api/bind_id_card";
    public static final String BIND_PHONE = HOST + "/api/bind_phone";
    public static final String CHANGE_CONSUMPTION_LIST = HOST + "/api/change_consumption_list";
    public static final String CHANGE_PAY_PWD = HOST + "/api/change_pay_pwd";
    public static final String CHANGE_PWD = HOST + "/api/change_pwd";
    public static final String CHECK = HOST + "/api/check";
    public static final String CHECK_GOOGLE_ORDER = HOST + "/api/check_google_order";
    public static final String CHECK_PAY_CODE = HOST + "/api/check_pay_code";
    public static final String CREATE_ROLE = HOST + "/api/create_role";
    public static final String CURRENCY_CONSUMPTION_LIST = HOST + "/api/currency_consumption_list";
    public static final String FIND_PWD = HOST + "/api/find_pwd";
    public static final String GET_GAME_ROLE_LIST = HOST + "/api/get_game_role_list";
    public static final String GET_GAME_SERVICE_LIST = HOST + "/api/get_game_service_list";
    public static final String GET_HAND_COIN = HOST + "/api/get_hand_coin";
    public static final String GET_TASK_WELFARE = HOST + "/api/get_task_welfare";
    public static final String GET_TICKET = HOST + "/api/get_ticket";
    public static final String GET_WITHDRAW = HOST + "/api/get_withdraw";
    public static final String HAND_COIN_LIST = HOST + "/api/hand_coin_list";
    public static final String HISTORY_LIST = HOST + "/api/history_list";
    public static final String HOME_NOTICE = HOST + "/api/home_notice";
    public static final String INSTALL = HOST + "/api/install";
    public static final String INVITE = HOST + "/api/invite";
    public static final String INVITE_CODE = HOST + "/api/invite_code";
    public static final String INVITE_LIST = HOST + "/api/invite_list";
    public static final String JOIN_WELFARE_ACT = HOST + "/api/join_welfare_act";
    public static final String KE_FU_LIST = HOST + "/api/ke_fu_list";
    /**
     * The order goes by full name, which is why the LOGIN_ constants sit here while QQ_LOGIN comes
     * further down.
     */
    public static final String LOGIN_ACCOUNT = HOST + "/api/login_account";
    public static final String LOGIN_AUTO = HOST + "/api/login_auto";
    public static final String LOGIN_PHONE = HOST + "/api/login_phone";
    public static final String LOGIN_PUBLISH = HOST + "/api/login_publish";
    public static final String LOGIN_TRAIL = HOST + "/api/login_trail";
    public static final String LOGIN_USER_NOTICE = HOST + "/api/login_user_notice";
    public static final String LOGIN_WECHAT = HOST + "/api/login_wechat";
    public static final String PAY = HOST + "/api/pay";
    public static final String PAY_CURRENCY = HOST + "/api/pay_currency";
    public static final String QQ_LOGIN = HOST + "/api/qq_login";
    public static final String RECHARGE_HAND_COIN_LOOSE = HOST + "/api/recharge_hand_coin_loose";
    public static final String REGISTER_ACCOUNT = HOST + "/api/register_account";
    public static final String RESET_PAY_PWD = HOST + "/api/reset_pay_pwd";
    public static final String SDK_INIT = HOST + "/api/sdk_init";
    public static final String SEND_SMS = HOST + "/api/send_sms";
    public static final String SET_PWD = HOST + "/api/set_pwd";
    public static final String USER_INFO = HOST + "/api/user_info";
    public static final String WECHAT_BIND = HOST + "/api/wechat_bind";
    public static final String WELFARE_INFO = HOST + "/api/welfare_info";
    public static final String WELFARE_TASK_LIST = HOST + "/api/welfare_task_list";
    public static final String WHITE_LIST = HOST + "/api/white_list";
    public static final String WITHDRAWAL = HOST + "/api/withdrawal";
}
