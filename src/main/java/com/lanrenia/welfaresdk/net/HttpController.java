/*
 * Builds and sends the SDK's HTTP requests for login and registration, account and payment
 * passwords, welfare tasks, wallets and withdrawals, notices, invites and paid-goods delivery.
 * Most public methods build a request body, either as a JSONObject or through HttpRequestBody. The
 * values come from the arguments and from session values stored in SPUtil (TOKEN, UID, USER_NAME,
 * PHONE), from SDKConfig.getInternal(), or from the user cached in CacheHelper. Each method then
 * passes that body to a new HttpUtil together with a Gson TypeToken for the response and the
 * caller's HttpCall. One lazily created instance is shared, and its constructor records whether
 * the YiDun class can be loaded; that flag decides whether account registration first obtains and
 * checks a YiDun token. No method returns data; results arrive only through callbacks.
 */
package com.lanrenia.welfaresdk.net;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.minigame.api.callback.HttpRespondListener;
import com.lanrenia.minigame.api.callback.PaidGoodsCallback;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.data.bean.PaidGoodsBean;
import com.lanrenia.minigame.yidun.YiDunUserToken;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.data.BaseData;
import com.lanrenia.welfaresdk.data.bean.ActTypeBean;
import com.lanrenia.welfaresdk.data.bean.AppInfo;
import com.lanrenia.welfaresdk.data.bean.AreaItem;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.data.bean.BillBean;
import com.lanrenia.welfaresdk.data.bean.BulletinBean;
import com.lanrenia.welfaresdk.data.bean.CoinBean;
import com.lanrenia.welfaresdk.data.bean.ConsumeBean;
import com.lanrenia.welfaresdk.data.bean.CurrencySuccessBean;
import com.lanrenia.welfaresdk.data.bean.GameServiceBean;
import com.lanrenia.welfaresdk.data.bean.HongbaoTaskBean;
import com.lanrenia.welfaresdk.data.bean.InviteCodeBean;
import com.lanrenia.welfaresdk.data.bean.KeFuBean;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.bean.PayBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.data.bean.PublishBean;
import com.lanrenia.welfaresdk.data.bean.SwitchInfoBean;
import com.lanrenia.welfaresdk.data.bean.TicketBean;
import com.lanrenia.welfaresdk.data.bean.WelfareActInfoBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.net.cps.AsynHttpHelper;
import com.lanrenia.welfaresdk.net.cps.HttpCallback;
import com.lanrenia.welfaresdk.net.cps.ResultCallback;
import com.lanrenia.welfaresdk.net.cps.Util;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DeviceUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * http接口管理类
 */
public final class HttpController {

    /**
     * Holds the shared instance. getInstance fills it on the first call and reuses it afterwards.
     */
    private static HttpController mHttpController;
    /**
     * Set once, in the constructor, by hasYiDunSdk(). It is true only when the YiDunApp class is
     * on the classpath. Only accountRegister reads it, to choose between registering directly and
     * registering after a YiDun check.
     */
    private boolean hasYiDunSdk;

    /**
     * The YiDun probe runs here, so the flag is fixed for the instance's whole lifetime. If the
     * class is added later, nothing re-probes it.
     */
    private HttpController() {
        hasYiDunSdk();
    }

    /**
     * Creates the instance when the field is still null; every later call returns that same
     * object.
     */
    public static HttpController getInstance() {
        if (mHttpController == null) {
            mHttpController = new HttpController();
        }
        return mHttpController;
    }

    /**
     * 手机快速登录
     */
    public final void loginPhone(String loginType, String phone, String phoneCode, String password,
                                 HttpUtil.HttpCall<LoginResultBean> call) {
        // The phone number and login_type are always sent. Exactly one of phone_code or password
        // goes with them, chosen by loginType.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            // Only the exact string "code" selects the SMS-code branch. Any other value, including
            // null, sends the password. For example, loginType "pwd" sends password and omits
            // phone_code.
            if ("code".equals(loginType)) {
                jsonObject.put("phone_code", phoneCode);
            } else {
                jsonObject.put("password", password);
            }
            jsonObject.put("login_type", loginType);
            // Reads ON_LINE_TIME with 0L as the default and sends it as a string, so a device that
            // never stored a value sends "0".
            jsonObject.put("online_time",
                    String.valueOf(SPUtil.get("ON_LINE_TIME", 0L)));
            // The request is sent inside the try block. If building the body throws, no request
            // goes out and the caller receives only the onError below.
            new HttpUtil<LoginResultBean>().doPost(false,
                    APIs.LOGIN_PHONE,
                    jsonObject,
                    call,
                    new TypeToken<LoginResultBean>() {
                    }.getType());
        } catch (JSONException e) {
            // Every JSONException handler in this class reports code -1 with the message "参数错误"
            // through the caller's callback, and only when that callback is non-null.
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * Without YiDun, this registers immediately. With YiDun, it runs three asynchronous steps in
     * order: fetch a token, post it to CHECK, then register only if that check succeeds.
     */
    public final void accountRegister(String username, String password,
                                      HttpUtil.HttpCall<LoginResultBean> call) {
        if (!hasYiDunSdk) {
            register(username, password, call);
            return;
        }
        // Registration is not attempted until the token callback fires. If the reflective call in
        // getYiDunToken fails, the exception is only printed, and neither register nor the
        // caller's callback is reached from this path.
        getYiDunToken(new YiDunUserToken() {
            @Override
            public void onResult(String token) {
                // A failed check passes its own code and message straight to the caller. A
                // successful check discards the BaseSuccessBean and proceeds to register with the
                // original username and password.
                check(token, new HttpUtil.HttpCall<BaseSuccessBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        if (call != null) {
                            call.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(int code, BaseSuccessBean baseSuccessBean) {
                        register(username, password, call);
                    }
                });
            }
        });

    }

    /**
     * Private, so it is reached only through accountRegister, either directly or after a passed
     * YiDun check. The response is parsed straight into LoginResultBean with no BaseData wrapper.
     */
    private void register(String username, String password
            , HttpUtil.HttpCall<LoginResultBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);

            new HttpUtil<LoginResultBean>().doPost(false,
                    APIs.REGISTER_ACCOUNT,
                    jsonObject,
                    call,
                    new TypeToken<LoginResultBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 普通账号登录
     */
    public final void accountLogin(String username, String password,
                                   HttpUtil.HttpCall<LoginResultBean> call) {
        // Plain credential login. Unlike autoLogin, it sends no stored TOKEN.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            new HttpUtil<LoginResultBean>().doPost(false,
                    APIs.LOGIN_ACCOUNT,
                    jsonObject,
                    call,
                    new TypeToken<LoginResultBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }

    }

    /**
     * 普通账号自动登录
     */
    public final void autoLogin(String username, String password,
                                HttpUtil.HttpCall<LoginResultBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the stored TOKEN as auth together with the credentials, so the server receives
            // both the previous session and the username/password pair.
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        // This doPost sits after the try/catch, so it runs whether or not a put threw. If a put
        // fails, the caller is sent onError and the partly filled body is still posted. Many
        // methods below use the same ordering.
        new HttpUtil<LoginResultBean>().doPost(false,
                APIs.LOGIN_AUTO,
                jsonObject,
                call,
                new TypeToken<LoginResultBean>() {
                }.getType());
    }

    /**
     * 获取用户信息
     */
    public final void getUserInfo(String uid, String username,
                                  HttpUtil.HttpCall<LoginBean> call) {
        // Takes uid and username as arguments, whereas most methods here read them from SPUtil.
        // This lets the caller query a user other than the stored one.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<LoginBean>().doPost(false,
                APIs.USER_INFO,
                jsonObject,
                call,
                new TypeToken<LoginBean>() {
                }.getType());
    }

    /**
     * 发送短信
     */
    public final void sendSMS(String areaCode, String phone, String vfcode, String source,
                              HttpUtil.HttpCall<PublicBean> call) {
        // Sends phone, source, vfcode and area_code. The meaning of source and vfcode is decided
        // by the server and callers, not here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("source", source);
            jsonObject.put("vfcode", vfcode);
            jsonObject.put("area_code", areaCode);
            new HttpUtil<PublicBean>().doPost(false,
                    APIs.SEND_SMS,
                    jsonObject,
                    call,
                    new TypeToken<PublicBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    public final void sendSMS(String phone, String vfcode, String source,
                              HttpUtil.HttpCall<PublicBean> call) {
        // Delegates with an empty area code, so area_code is always present in the body even when
        // the caller has none.
        sendSMS("", phone, vfcode, source, call);
    }

    /**
     * 绑定手机
     */
    public final void bindPhone(String phone, String code,
                                HttpUtil.HttpCall<PublicBean> call) {
        // The body holds only the phone and code. Any session identity has to come from HttpUtil
        // or the server, because no auth field is added here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            new HttpUtil<PublicBean>().doPost(false,
                    APIs.BIND_PHONE,
                    jsonObject,
                    call,
                    new TypeToken<PublicBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 更改密码
     */
    public final void changePwd(String password, String repeatPassword,
                                HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            // The second argument is written twice, under repeat_password and under new_password.
            // The first argument goes only under password.
            jsonObject.put("repeat_password", repeatPassword);
            jsonObject.put("new_password", repeatPassword);
            new HttpUtil<PublicBean>().doPost(false,
                    APIs.CHANGE_PWD,
                    jsonObject,
                    call,
                    new TypeToken<PublicBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 更改支付密码
     */
    public final void changePayPwd(String sec_pwd,
                                   HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Identity comes from the stored UID and USER_NAME, so a session must already be saved
            // for the request to name a user.
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("username", SPUtil.get("USER_NAME"));
            jsonObject.put("sec_pwd", sec_pwd);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        // HttpUtil is given the BaseData<PublicBean> shape while the callback is typed for
        // PublicBean. Every method below that wraps its TypeToken in BaseData keeps this same
        // pairing of outer response shape and inner callback type.
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.CHANGE_PAY_PWD,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 重置支付密码
     */
    public final void resetPayPwd(String sec_pwd, String code,
                                  HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the stored PHONE and TOKEN rather than arguments, so the SMS code must have
            // been sent to the phone held in SPUtil.
            jsonObject.put("phone", SPUtil.get("PHONE"));
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            jsonObject.put("sec_pwd", sec_pwd);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.RESET_PAY_PWD,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 批量领取渠道网游渠道福利
     */
    public final void joinWelfareAct(String server_id, String server_name,
                                     String role_name, String role_id, HttpUtil.HttpCall<String> call) {
        // Sends the stored UID and USER_NAME along with the server and role passed in. The
        // response is parsed as BaseData<String>, and the caller receives the String.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("username", SPUtil.get("USER_NAME"));
            jsonObject.put("server_id", server_id);
            jsonObject.put("server_name", server_name);
            jsonObject.put("role_name", role_name);
            jsonObject.put("role_id", role_id);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<String>>().doPost(false,
                APIs.JOIN_WELFARE_ACT,
                jsonObject,
                call,
                new TypeToken<BaseData<String>>() {
                }.getType());
    }

    /**
     * 获取游戏服务器列表
     */
    public final void getGameServiceList(HttpUtil.HttpCall<List<GameServiceBean>> call) {
        // Only the stored identity is sent; the server decides which server list belongs to that
        // user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("username", SPUtil.get("USER_NAME"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<List<GameServiceBean>>>().doPost(false,
                APIs.GET_GAME_SERVICE_LIST,
                jsonObject,
                call,
                new TypeToken<BaseData<List<GameServiceBean>>>() {
                }.getType());
    }

    /**
     * 获取游戏服角色列表
     */
    public final void getGameRoleList(String sid,
                                      HttpUtil.HttpCall<List<GameServiceBean>> call) {
        // The role list reuses GameServiceBean as its element type, so role data is read through
        // the same bean as server data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("username", SPUtil.get("USER_NAME"));
            jsonObject.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<List<GameServiceBean>>>().doPost(false,
                APIs.GET_GAME_ROLE_LIST,
                jsonObject,
                call,
                new TypeToken<BaseData<List<GameServiceBean>>>() {
                }.getType());
    }

    /**
     * 领取任务福利
     */
    public final void getWelfareTask(String task_id, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("task_id", task_id);
            // Takes appid, role_id and server_id from SPUtil keys. getWelfareActInfo and
            // getWithDraw take the same role and server values from SDKConfig's gameServiceBean
            // instead, so the two sources have to stay in step.
            jsonObject.put("appid", SPUtil.get("7477_appid"));
            jsonObject.put("role_id", SPUtil.get("role_id"));
            jsonObject.put("server_id", SPUtil.get("server_id"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.GET_TASK_WELFARE,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 实名认证
     */
    public final void bindIdCard(String id_card, String name,
                                 HttpUtil.HttpCall<PublicBean> call) {
        // Sends only the ID number and name, with no uid or token added here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id_card", id_card);
            jsonObject.put("name", name);
            new HttpUtil<BaseData<PublicBean>>().doPost(false,
                    APIs.BIND_ID_CARD,
                    jsonObject,
                    call,
                    new TypeToken<BaseData<PublicBean>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 获取福利活动信息
     */
    public final void getWelfareActInfo(HttpUtil.HttpCall<WelfareActInfoBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("appid", SDKConfig.getInternal().appId);
            // SDKConfig.getInternal().gameServiceBean must be set before this call. A null there
            // throws NullPointerException, which the JSONException handler does not catch, so it
            // reaches the caller.
            jsonObject.put("server_id", SDKConfig.getInternal().gameServiceBean.sid);
            jsonObject.put("server_name", SDKConfig.getInternal().gameServiceBean.server_name);
            jsonObject.put("role_id", SDKConfig.getInternal().gameServiceBean.role_id);
            jsonObject.put("role_name", SDKConfig.getInternal().gameServiceBean.role_name);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<WelfareActInfoBean>>().doPost(false,
                APIs.WELFARE_INFO,
                jsonObject,
                call,
                new TypeToken<BaseData<WelfareActInfoBean>>() {
                }.getType());
    }

    /**
     * 根据任务类型获取任务列表
     */
    public final void getWelfareTaskList(String task_type,
                                         HttpUtil.HttpCall<List<HongbaoTaskBean>> call) {
        // task_type is passed through unchanged. The response is a list of HongbaoTaskBean, which
        // inviteList also uses.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("task_type", task_type);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<List<HongbaoTaskBean>>>().doPost(false,
                APIs.WELFARE_TASK_LIST,
                jsonObject,
                call,
                new TypeToken<BaseData<List<HongbaoTaskBean>>>() {
                }.getType());
    }

    /**
     * sdk 初始化
     */
    public final void sdkInit(HttpUtil.HttpCall<SwitchInfoBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // TOKEN and UID may be empty before the first login. They are sent exactly as SPUtil
            // returns them.
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            jsonObject.put("uid", SPUtil.get("UID"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        // Only this request passes true as doPost's first argument. Every other call here passes
        // false or uses an overload without it.
        new HttpUtil<SwitchInfoBean>().doPost(true,
                APIs.SDK_INIT,
                jsonObject,
                call,
                new TypeToken<SwitchInfoBean>() {
                }.getType());
    }


    /**
     * 拉取支付
     */
    public final void pay(OrderInfo orderInfo, GameRoleInfo gameRoleInfo,
                          HttpUtil.HttpCall<PayBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // gid is the app id from SDKConfig. Server and role come from gameRoleInfo, and
            // amount, product name, product id, CP order id and extras come from orderInfo.
            jsonObject.put("gid", SDKConfig.getInternal().appId);
            jsonObject.put("sid", gameRoleInfo.getServerID());
            jsonObject.put("server_name", gameRoleInfo.getServerName());
            jsonObject.put("role_name", gameRoleInfo.getGameRoleName());
            jsonObject.put("role_id", gameRoleInfo.getGameRoleID());
            jsonObject.put("pay_money", orderInfo.getAmount());
            jsonObject.put("goods_name", orderInfo.getProductName());
            jsonObject.put("product_id", orderInfo.getProductId());
            jsonObject.put("out_order_no", orderInfo.getcPOrderID());
            // Fixed values mark this as a Google payment. updateGoogleOrderState sends the same
            // pay_type and pay_way.
            jsonObject.put("pay_type", "1");
            jsonObject.put("pay_way", "google");
            jsonObject.put("cp_params", orderInfo.getExtrasParams());
            // The cached user must be non-null. A null user throws NullPointerException here,
            // before any request is sent, and the JSONException handler does not catch it.
            LoginBean userInfo = CacheHelper.getHelper().getUserInfo();
            jsonObject.put("uid", userInfo.uid);
            jsonObject.put("username", userInfo.username);
            jsonObject.put("is_tourist", userInfo.is_tourist);
            new HttpUtil<PayBean>().doPost(false,
                    APIs.PAY,
                    jsonObject,
                    call,
                    new TypeToken<PayBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 代金券，余额 账单列表
     */
    public final void getConsumeList(HttpUtil.HttpCall<List<BillBean>> call) {
        // Sends only the stored UID. The response lists BillBean entries for both vouchers and
        // balance.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<List<BillBean>>>().doPost(false,
                APIs.CHANGE_CONSUMPTION_LIST,
                jsonObject,
                call,
                new TypeToken<BaseData<List<BillBean>>>() {
                }.getType());
    }

    /**
     * 游戏币账单列表
     */
    public final void gameCoinConsumeList(String type,
                                          HttpUtil.HttpCall<List<ConsumeBean>> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            jsonObject.put("type", type);
            // The page number and page size are fixed, so each call requests only the first page
            // of up to 100 records. No paging parameter is exposed to callers.
            jsonObject.put("page", "1");
            jsonObject.put("pageSize", "100");
            new HttpUtil<BaseData<List<ConsumeBean>>>().doPost(false,
                    APIs.CURRENCY_CONSUMPTION_LIST,
                    jsonObject,
                    call,
                    new TypeToken<BaseData<List<ConsumeBean>>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 余额/代金券支付
     */
    public final void payWithCurrency(OrderInfo orderInfo,
                                      GameRoleInfo gameRoleInfo,
                                      String sec_pwd,
                                      HttpUtil.HttpCall<CurrencySuccessBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            // The key names differ from pay() for the same data: server_id instead of sid,
            // out_orderid instead of out_order_no, and param instead of cp_params. Renaming keys
            // in one method does not carry over to the other.
            jsonObject.put("server_id", gameRoleInfo.getServerID());
            jsonObject.put("pay_money", orderInfo.getAmount());
            jsonObject.put("goods_name", orderInfo.getProductName());
            jsonObject.put("out_orderid", orderInfo.getcPOrderID());
            jsonObject.put("param", orderInfo.getExtrasParams());
            // ticket_id is always sent as an empty string. No voucher can be chosen through this
            // method.
            jsonObject.put("ticket_id", "");
            jsonObject.put("sec_pwd", sec_pwd);
            new HttpUtil<BaseData<CurrencySuccessBean>>().doPost(false,
                    APIs.PAY_CURRENCY,
                    jsonObject,
                    call,
                    new TypeToken<BaseData<CurrencySuccessBean>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }

    }

    /**
     * 游戏币种
     */
    public final void gameCoinList(HttpUtil.HttpCall<List<CoinBean>> call) {
        // Posts an empty JSON object, so the coin list does not depend on any session value.
        JSONObject jsonObject = new JSONObject();
        new HttpUtil<BaseData<List<CoinBean>>>().doPost(false,
                APIs.HAND_COIN_LIST,
                jsonObject,
                call,
                new TypeToken<BaseData<List<CoinBean>>>() {
                }.getType());
    }

    /**
     * 游戏币充值
     */
    public final void rechargeLoose(float money,
                                    int handCoin,
                                    HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            // JSONObject.put has no float overload, so money widens to double before it is stored.
            // For example, 0.1f is sent as 0.10000000149011612, not 0.1.
            jsonObject.put("money", money);
            jsonObject.put("handCoin", handCoin);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.RECHARGE_HAND_COIN_LOOSE,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 验证支付密码是否正确
     */
    public final void checkPayCode(String sec_pwd,
                                   HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.get("UID"));
            // Sends the payment password with the stored UID and USER_NAME. Success or failure of
            // the check is reported only through the callback.
            jsonObject.put("sec_pwd", sec_pwd);
            jsonObject.put("username", SPUtil.get("USER_NAME"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.CHECK_PAY_CODE,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }


    /**
     * 余额提现
     */
    public final void getWithDraw(int money,
                                  HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            // money is an int, so whole amounts only. welfare is the string "true", not a boolean.
            // role_id and server_id come from SDKConfig's gameServiceBean, which must be non-null,
            // as in getWelfareActInfo.
            jsonObject.put("money", money);
            jsonObject.put("welfare", "true");
            jsonObject.put("role_id", SDKConfig.getInternal().gameServiceBean.role_id);
            jsonObject.put("server_id", SDKConfig.getInternal().gameServiceBean.sid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.GET_WITHDRAW,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 红包提现
     */
    public final void getHBWithDraw(String task_id,
                                    HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            // Withdraws for a single task_id using the stored TOKEN. welfare is sent as the string
            // "true", as in getWithDraw.
            jsonObject.put("task_id", task_id);
            jsonObject.put("welfare", "true");
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.AWARD_HB_TX,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 获取代金券
     */
    public final void getTicket(HttpUtil.HttpCall<List<TicketBean>> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends both TOKEN and UID. The response is a list of TicketBean.
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            jsonObject.put("uid", SPUtil.get("UID"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<List<TicketBean>>>().doPost(false,
                APIs.GET_TICKET,
                jsonObject,
                call,
                new TypeToken<BaseData<List<TicketBean>>>() {
                }.getType());
    }

    /**
     * 获取appInfo
     */
    public final void getAppInfo(HttpUtil.HttpCall<AppInfo> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The only field is the stored TOKEN.
            jsonObject.put("auth", SPUtil.get("TOKEN"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<AppInfo>>().doPost(false,
                APIs.APP_INFO,
                jsonObject,
                call,
                new TypeToken<BaseData<AppInfo>>() {
                }.getType());
    }

    /**
     * 获取页游客服信息
     */
    public final void getKeFuList(HttpUtil.HttpCall<KeFuBean> call) {
        // Posts an empty body. The customer-service info requires no session.
        JSONObject jsonObject = new JSONObject();
        new HttpUtil<BaseData<KeFuBean>>().doPost(false,
                APIs.KE_FU_LIST,
                jsonObject,
                call,
                new TypeToken<BaseData<KeFuBean>>() {
                }.getType());
    }

    /**
     * 设置密码
     */
    public final void setPwd(String password, String repassword,
                             HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends TOKEN and UID together with both password fields. The comparison of password
            // and repassword is left to the server, since nothing here compares them.
            jsonObject.put("auth", SPUtil.get("TOKEN"));
            jsonObject.put("uid", SPUtil.get("UID"));
            jsonObject.put("password", password);
            jsonObject.put("repassword", repassword);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.SET_PWD,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 找回密码
     */
    public final void findPwd(String password, String code,
                              HttpUtil.HttpCall<PublicBean> call) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone comes from SPUtil, not from an argument, so it must already hold the
            // number the SMS code was sent to.
            jsonObject.put("phone", SPUtil.get("PHONE"));
            jsonObject.put("password", password);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.FIND_PWD,
                jsonObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }


    /**
     * 获取活动类型
     */
    public final void getActTypes(HttpUtil.HttpCall<List<ActTypeBean>> call) {
        JSONObject jsonObject = new JSONObject();
        // Posts an empty body and expects a list of ActTypeBean.
        new HttpUtil<BaseData<List<ActTypeBean>>>().doPost(false,
                APIs.ACT_TYPE_LIST,
                jsonObject,
                call,
                new TypeToken<BaseData<List<ActTypeBean>>>() {
                }.getType());
    }

    /**
     * 领取手感币
     */
    public final void getGameCoin(HttpUtil.HttpCall<PublicBean> call) {
        JSONObject object = new JSONObject();
        try {
            // Sends only the TOKEN. The server picks the amount of coins to grant.
            object.put("auth", SPUtil.get("TOKEN"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<PublicBean>>().doPost(false,
                APIs.GET_HAND_COIN,
                object,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 获取公告列表 登录前的
     */
    public final void homeNotice(HttpUtil.HttpCall<List<BulletinBean>> call) {
        JSONObject object = new JSONObject();
        try {
            // Identified by the stored appid rather than a token, which lets it run before login.
            // userNotice below uses the token instead.
            object.put("appid", SPUtil.get("7477_appid"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<List<BulletinBean>>>().doPost(false,
                APIs.HOME_NOTICE,
                object,
                call,
                new TypeToken<BaseData<List<BulletinBean>>>() {
                }.getType());
    }

    /**
     * 获取公告列表 登录后的
     */
    public final void userNotice(HttpUtil.HttpCall<List<BulletinBean>> call) {
        JSONObject object = new JSONObject();
        try {
            // Uses the session TOKEN, unlike homeNotice, so its result depends on the logged-in
            // user.
            object.put("auth", SPUtil.get("TOKEN"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<BaseData<List<BulletinBean>>>().doPost(false,
                APIs.LOGIN_USER_NOTICE,
                object,
                call,
                new TypeToken<BaseData<List<BulletinBean>>>() {
                }.getType());
    }

    /**
     * Differs from the rest of the class: it sends a GET through AsynHttpHelper with a flat String
     * map, reports through HttpCallback instead of HttpUtil.HttpCall, and reads the reply code
     * itself.
     */
    public void wxH5Paylog(Context context, String uid, String username, String order_id, String paymoney, final HttpCallback<String> httpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", SDKConfig.getInternal().appId);
        params.put("channel", ChannelUtil.getChannel(context));
        params.put("uid", uid);
        params.put("username", username);
        params.put("orderid", order_id);
        params.put("paymoney", paymoney);
        params.put("device", DeviceUtil.getAndroidUniqueID(context));
        // The current time in milliseconds, as a decimal string, becomes part of the signed
        // fields.
        params.put("time", System.currentTimeMillis() + "");
        String tg_key = SPUtil.get("7477_tgkey");
        // Util.getSign receives the map exactly as it stands at this point, with the stored tg
        // key. oaid is added only afterwards, so it is sent but is not among the signed fields.
        // Moving it above this line would change the signature input.
        params.put("sign", Util.getSign(params, tg_key));
        params.put("oaid", SPUtil.get("SM_OAID"));
        AsynHttpHelper.get("https://tg.welfare.example//pay/pay_log_fix", params, new ResultCallback() {
            @Override
            public void onResponse(String url, Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optInt yields 0 when code is missing or not numeric. Only a code of 1 counts
                    // as success, so a reply with code 0 or without a code calls onFailure("0").
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        httpCallback.onSuccess("success");
                    } else {
                        httpCallback.onFailure("" + code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCallback.onFailure("");
                }
            }

            @Override
            public void onFailure(String url, Throwable e) {
                // Passes on the throwable's message, which can be null, so onFailure may receive
                // null here.
                httpCallback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * 微信登录接口
     */
    public void wxLogin(String wxCode, HttpUtil.HttpCall<LoginResultBean> call) {
        // Builds the body with HttpRequestBody rather than a JSONObject. The only field is the
        // WeChat authorization code.
        HttpRequestBody builder = new HttpRequestBody().put("wx_code", wxCode);

        new HttpUtil<LoginResultBean>().doPost(false, APIs.LOGIN_WECHAT,
                builder.build(), call,
                new TypeToken<LoginResultBean>() {
                }.getType());
    }

    /**
     * 游客登录接口
     */
    public void trailLogin(HttpUtil.HttpCall<LoginResultBean> call) {
        // Uses the doPost overload without a body, so this method adds no parameters. install and
        // getAntiAddition do the same.
        new HttpUtil<LoginResultBean>().doPost(APIs.LOGIN_TRAIL, call,
                new TypeToken<LoginResultBean>() {
                }.getType());
    }

    /**
     * Same shape as wxLogin, but sends the code under qq_code to the QQ login endpoint.
     */
    public void qqLogin(String code, HttpUtil.HttpCall<LoginResultBean> call) {
        HttpRequestBody builder = new HttpRequestBody().put("qq_code", code);

        new HttpUtil<LoginResultBean>().doPost(false, APIs.QQ_LOGIN,
                builder.build(), call,
                new TypeToken<LoginResultBean>() {
                }.getType());
    }

    public void areaCodeList(HttpUtil.HttpCall<List<AreaItem>> call) {
        // An empty body is enough; the area-code list does not depend on the user.
        JSONObject body = new JSONObject();
        new HttpUtil<BaseData<List<AreaItem>>>().doPost(false, APIs.AREA_CODE, body, call,
                new TypeToken<BaseData<List<AreaItem>>>() {
                }.getType());
    }

    public void getInviteCode(HttpUtil.HttpCall<InviteCodeBean> call) {
        // Uses the doPost overload without the leading boolean, as the later HttpRequestBody-based
        // methods do. There is no JSONException handling, because HttpRequestBody.put is used
        // directly.
        new HttpUtil<BaseData<InviteCodeBean>>().doPost(APIs.INVITE_CODE,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN")).build(),
                call, new TypeToken<BaseData<InviteCodeBean>>() {
                }.getType());

    }

    public void invite(String code, HttpUtil.HttpCall<String> call) {
        // Sends the stored TOKEN and the code the user entered. The result is the String inside
        // BaseData.
        new HttpUtil<BaseData<String>>().doPost(APIs.INVITE,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN"))
                        .put("invite_code", code).build(),
                call, new TypeToken<BaseData<String>>() {
                }.getType());

    }

    public void inviteList(HttpUtil.HttpCall<List<HongbaoTaskBean>> call) {
        // Expects the same HongbaoTaskBean list shape as getWelfareTaskList.
        new HttpUtil<BaseData<List<HongbaoTaskBean>>>().doPost(APIs.INVITE_LIST,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN")).build(),
                call, new TypeToken<BaseData<List<HongbaoTaskBean>>>() {
                }.getType());
    }

    public void weChatBind(String code, HttpUtil.HttpCall<String> call) {
        // Binds a WeChat account to the current session by sending the stored TOKEN with the
        // WeChat code.
        new HttpUtil<BaseData<String>>().doPost(APIs.WECHAT_BIND,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN"))
                        .put("wx_code", code).build(),
                call, new TypeToken<BaseData<String>>() {
                }.getType());
    }

    public void whiteList( HttpUtil.HttpCall<PublicBean> call) {
        // Posts an empty body. Whatever the server uses to decide the whitelist must come from
        // HttpUtil or the request itself, not from this body.
        new HttpUtil<BaseData<PublicBean>>().doPost(false, APIs.WHITE_LIST,new JSONObject(),
                call, new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    public void accountStatus(HttpUtil.HttpCall<PublicBean> call) {
        // The stored TOKEN is the only field.
        new HttpUtil<BaseData<PublicBean>>().doPost(APIs.ACCOUNT_STATUS,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN")).build(),
                call, new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    public void install(HttpUtil.HttpCall<PublicBean> call) {
        // Uses the body-less overload, so the request carries only what HttpUtil adds itself.
        new HttpUtil<PublicBean>().doPost( APIs.INSTALL,
                call, new TypeToken<PublicBean>() {
                }.getType());
    }

    public void adReport(String json, HttpUtil.HttpCall<PublicBean> call) {
        // json is passed through as the topon_json field, together with the stored UID.
        new HttpUtil<PublicBean>().doPost( APIs.AD_REPORT,
                new HttpRequestBody().put("topon_json", json).put("uid",SPUtil.get("UID")).build(),
                call, new TypeToken<PublicBean>() {
                }.getType());

    }

    public void check(String token, HttpUtil.HttpCall<BaseSuccessBean> call) {
        // Pairs the YiDun token with the Android unique device id as account. CacheHelper must
        // already hold an application context. accountRegister calls this between obtaining the
        // token and registering.
        new HttpUtil<BaseSuccessBean>().doPost(APIs.CHECK,
                new HttpRequestBody().put("token", token).put("account",DeviceUtil.getAndroidUniqueID(CacheHelper.getHelper().getApplicationContext())).build(),
                call, new TypeToken<BaseSuccessBean>() {
                }.getType());
    }

    public void createRole(HttpUtil.HttpCall<BaseSuccessBean> call) {
        // Sends the stored UID and USER_NAME. The role itself is not described in the body.
        new HttpUtil<BaseSuccessBean>().doPost(APIs.CREATE_ROLE,
                new HttpRequestBody().put("uid",
                        SPUtil.get("UID")).put("username",SPUtil.get("USER_NAME")).build(),
                call, new TypeToken<BaseSuccessBean>() {
                }.getType());
    }

    public void withdrawal(String money, String type, HttpUtil.HttpCall<BaseSuccessBean> call) {
        // money and type are strings passed through unchanged. type goes under money_type.
        new HttpUtil<BaseSuccessBean>().doPost(APIs.WITHDRAWAL,
                new HttpRequestBody().put("uid",
                SPUtil.get("UID")).put("username",SPUtil.get("USER_NAME")).put("money", money)
                        .put("money_type", type).build(),
                call, new TypeToken<BaseSuccessBean>() {
                }.getType());
    }

    /**
     * Calls YiDunApp.getInstance() and then getToken(token) by reflection, so this class compiles
     * and loads without YiDun. Any reflection failure is printed and the token callback is never
     * called from here.
     */
    private void getYiDunToken(YiDunUserToken token) {
        try {
            Class<?> clazz = Class.forName("com.lanrenia.minigame.yidun.YiDunApp");
            Object yiDunApp = clazz.getDeclaredMethod("getInstance").invoke(null);
            clazz.getDeclaredMethod("getToken", YiDunUserToken.class).invoke(yiDunApp, token);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks only whether the class can be loaded, without creating anything. getYiDunToken still
     * resolves its methods separately when it runs.
     */
    private void hasYiDunSdk() {
        try {
            Class.forName("com.lanrenia.minigame.yidun.YiDunApp");
            hasYiDunSdk = true;
        } catch (ClassNotFoundException e) {
            hasYiDunSdk = false;
        }
    }

    public void getLoginPublish(Context context, HttpUtil.HttpCall<PublishBean> call) {
        // Reads InitParams that must already be stored in the memory cache under SMG_PARAMS. If
        // nothing is there, params is null and params.gid throws before any request is sent.
        InitParams params = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        new HttpUtil<PublishBean>().doPost( APIs.LOGIN_PUBLISH,
                new HttpRequestBody().put("gid", params.gid).put("uid",SPUtil.get("UID")).put("channel", ChannelUtil.getChannel(context)).build(),
                call, new TypeToken<PublishBean>() {
                }.getType());
    }

    public void getAntiAddition(HttpUtil.HttpCall<PublicBean> call) {
        new HttpUtil<PublicBean>().doPost( APIs.ANTI_ADDICTION,
                call, new TypeToken<PublicBean>() {
                }.getType());
    }

    public void getHistoryList(PaidGoodsCallback paidGoodsCallback) {
        // The cached user must be non-null before the request is built. is_tourist is passed
        // through Integer.valueOf before being added.
        LoginBean userInfo = CacheHelper.getHelper().getUserInfo();

        new HttpUtil<List<PaidGoodsBean>>().doPost(APIs.HISTORY_LIST,
                new HttpRequestBody().put("uid", userInfo.uid).
                        put("username",userInfo.username)
                        .put("is_tourist", Integer.valueOf(userInfo.is_tourist)).build(),
                new HttpUtil.HttpCall<List<PaidGoodsBean>>(){
                    @Override
                    public void onError(int code, String msg) {
                        // Errors are turned into an empty list, so callers always receive a list
                        // and cannot tell a failed request from an empty history.
                        if(paidGoodsCallback!=null){
                            paidGoodsCallback.onResult(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<PaidGoodsBean> data) {
                        if(paidGoodsCallback!=null){
                            // A null data value on success also becomes an empty list, which keeps
                            // callers free of null checks.
                            if(data==null){
                                paidGoodsCallback.onResult(new ArrayList<>());
                            }else{
                                paidGoodsCallback.onResult(data);
                            }
                        }
                    }
                },
                new TypeToken<List<PaidGoodsBean>>() {
                }.getType());
    }

    /**
     * orderList is typed as Object and put into the body unchanged, so its JSON form depends on
     * HttpRequestBody.
     */
    public void batchDelivery(Object orderList, HttpRespondListener<List<PaidGoodsBean>> paidGoodsCallback) {
        LoginBean userInfo = CacheHelper.getHelper().getUserInfo();
        new HttpUtil<List<PaidGoodsBean>>().doPost(APIs.BATCH_DELIVERY,
                new HttpRequestBody().put("order_list", orderList).put("uid", userInfo.uid).
                        put("username",userInfo.username)
                        .put("is_tourist", Integer.valueOf(userInfo.is_tourist)).build(),
                new HttpUtil.HttpCall<List<PaidGoodsBean>>(){
                    @Override
                    public void onError(int code, String msg) {
                        // Unlike getHistoryList, failures are forwarded with their code and
                        // message rather than turned into an empty list.
                        if(paidGoodsCallback!=null){
                            paidGoodsCallback.onError(code,msg);
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<PaidGoodsBean> data) {
                        if(paidGoodsCallback!=null){
                            // A null success value is turned into an empty list, so onSuccess
                            // never receives null.
                            if (data == null) {
                                paidGoodsCallback.onSuccess(new ArrayList<>());
                            } else {
                                paidGoodsCallback.onSuccess(data);
                            }
                        }
                    }
                },
                new TypeToken<List<PaidGoodsBean>>() {
                }.getType());

    }

    public void updateGoogleOrderState(OrderInfo orderInfo, GameRoleInfo gameRoleInfo, SkuDetails skuDetails, Purchase purchase, HttpRespondListener<List<PaidGoodsBean>> listener) {
        LoginBean userInfo = CacheHelper.getHelper().getUserInfo();
        // The body repeats pay()'s fields, except that pay_money is SkuDetails.getPrice(), the
        // Play Billing formatted price string. It adds the SKU and purchase JSON, the purchase
        // signature and orderInfo's SP order id under order_id.
        new HttpUtil<BaseSuccessBean>().doPost(APIs.CHECK_GOOGLE_ORDER,
                new HttpRequestBody().put("gid", SDKConfig.getInternal().appId).put("sid", gameRoleInfo.getServerID()).put("server_name",
                        gameRoleInfo.getServerName()).put("role_name",gameRoleInfo.getGameRoleName()).put("role_id", gameRoleInfo.getGameRoleID())
                        .put("pay_money", skuDetails.getPrice()).put("goods_name", orderInfo.getProductName()).put("out_order_no", orderInfo.getcPOrderID())
                        .put("pay_type", "1").put("pay_way", "google").put("cp_params", orderInfo.getExtrasParams())
                        .put("uid", userInfo.uid).put("username", userInfo.username).put("is_tourist", Integer.valueOf(userInfo.is_tourist))
                        .put("order_info",skuDetails.getOriginalJson()).put("client_json",purchase.getOriginalJson()).put("order_id",orderInfo.getsPOrderID())
                        .put("signature",purchase.getSignature()).build(),
                new HttpUtil.HttpCall<BaseSuccessBean>() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(int code, BaseSuccessBean obj) {

                    }
                },
                new TypeToken<List<PaidGoodsBean>>() {
                }.getType()
        );
    }

    public void delivery(String orderInfo, HttpRespondListener listener) {
    }

}
