package com.lanrenia.minigame.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.bean.TimeStatisticsBean;
import com.lanrenia.minigame.common.YXSubject;
import com.lanrenia.minigame.constant.Constants;
import com.lanrenia.minigame.data.bean.TTFengBaoBean;
import com.lanrenia.minigame.helper.TTFengBaoHelper;
import com.lanrenia.minigame.module.ApkAttributionDecoration;
import com.lanrenia.minigame.module.ad.AdDispatcher;
import com.lanrenia.minigame.net.AsyncHttpHelper;
import com.lanrenia.minigame.net.Callback;
import com.lanrenia.minigame.net.Callback1;
import com.lanrenia.minigame.net.SPUtil;
import com.lanrenia.minigame.net.Util;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.minigame.utils.reflect.MethodUtils;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.widget.ui.LogView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the MiniGameSDKImpl callbacks; each report builds its own parameter map and handles
 * its response on its own, sharing only the stored prefs and the fields below.
 */
public class MiniGameSDK extends MiniGameSDKImpl {

    private static final String TAG = "MiniGameSDK";

    /**
     * Started minus stopped activities; when it falls back to 0 the app has no visible activity
     * and online-time counting stops.
     */
    private int activeActivityNum;
    /**
     * Seconds counted since the last online-time upload; the timer thread increments it and both
     * the timer and stopTimeUpload reset it to 0 after uploading.
     */
    private int currentTime;
    /**
     * Non-null exactly while counting runs; startTimeUpload treats a non-null timer as already
     * running and stopTimeUpload nulls it again.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Last "media-reg-report" value from the config response, or "" before a response or after a
     * failed one; registerMedia only reports when its argument equals this.
     */
    private String reportWay;
    /**
     * Last "media-behavior-report" value from the config response; isValidBehavior compares the
     * caller's behavior against it.
     */
    private String behavior;
    /**
     * Cleared once the first online-time upload has finished, whether it succeeded or failed.
     */
    private boolean isFirstOnlineSubmit;
    /**
     * Goes NONE at construction, LOADING via adModuleLoading, then SUCCESS or FAILURE from the ad
     * callbacks, which may run on other threads.
     */
    private volatile AdModuleLoadState adModuleLoadState;
    /**
     * 权限请求标识 的 requestCode
     */
    private static final int PERMISSION_REQUEST_CODE = 15;
    /**
     * Set from ChannelUtil in initApplication and read by isOpenGdtReport; the report methods read
     * the channel from SPUtil instead.
     */
    private String channel;

    /**
     * Sets the defaults that hold until initApplication and the config response overwrite them.
     */
    public MiniGameSDK() {
        isInitGdt = false;
        this.channel = "default";
        this.reportWay = "";
        this.behavior = "";
        this.isFirstOnlineSubmit = true;
        this.activeActivityNum = 0;
        this.currentTime = 0;
        adModuleLoadState = AdModuleLoadState.NONE;
    }

    @Override
    public void initApplication(Application application, InitParams params) {
        // params must be non-null, since toString is called on it just for this log line.
        Log.d(TAG, "initApplication() called with: application = [" + application + "], params = [" + params.toString() + "]");
        LogView.insertContent(("initApplication() called with: application = [" + application + "], params = [" + params.toString() + "]"));
        // The order matters: the channel is read first, then the config request starts, and only
        // then are lifecycle callbacks hooked, so activities started afterwards are counted.
        channel = ChannelUtil.getChannel(application);
        initRegisterConfig(application.getApplicationContext());
        registerActivityLifeCycle(application);
    }

    /**
     * Only started and stopped are used, to count visible activities and to drive online-time
     * counting.
     */
    private void registerActivityLifeCycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Every start increments the count and marks that an activity has started, so a
                // config response that comes later can start the timer itself; startTimeUpload
                // ignores repeat calls.
                activeActivityNum++;
                TimeStatisticsBean.setActivityStart(true);
                startTimeUpload(activity);

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only that
                // last stop flushes and ends counting.
                activeActivityNum--;
                if (activeActivityNum == 0) {
                    stopTimeUpload();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public synchronized void startTimeUpload(Context context) {
        if (timer != null) {
            return;
        }
        if (!SDKConfig.getInternal().isLogin) {
            return;
        }
        Log.d(TAG, "startTimeUpload() called");
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Ticks once a second: the count rises until it reaches the upload interval,
                    // then the next tick uploads it and resets to 0. With an interval of 60, ticks
                    // 1 to 60 count up to 60 and tick 61 uploads 60; with an interval of 0, every
                    // tick uploads 0.
                    if (currentTime < TimeStatisticsBean.getUpLoadTime()) {
                        currentTime++;
                    } else {
                        uploadTime(currentTime);
                        currentTime = 0;
                    }
                } catch (Exception e) {
                    Log.d(TAG, "run() called Exception:" + e.getMessage());
                }
            }
        };
        // Delay 0 makes the first tick run at once; fixed-rate scheduling keeps about one tick per
        // 1000 ms even when a tick runs late.
        timer.scheduleAtFixedRate(task, 0L, 1000L);
    }

    /**
     * Skips the upload when no UID is stored; otherwise sends device id, the cached sub tag, the
     * uid and the seconds counted, and marks the first submit done on success and on failure
     * alike.
     */
    private void uploadTime(int time) {
        String uid = com.lanrenia.minigame.utils.SPUtil.get(CacheHelper.getHelper().getApplicationContext(), "UID");
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Read from the in-memory cache and dereferenced below, so InitParams must have been
        // cached under "SMG_PARAMS" before the first upload.
        InitParams smgParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", DeviceUtil.get7477SmallGameDeciceId(CacheHelper.getHelper().getApplicationContext()));
        params.put("sub_tag", smgParams.cpsSubTag);
        params.put("uid", uid);
        params.put("report_num", time);
        AsyncHttpHelper.get("https://cps.report-host.example/OnlineTime/reportTimeTwo", params, new Callback1() {
            @Override
            public void onResponse(String data) {
                Log.i(TAG, "时长统计上报成功");
                isFirstOnlineSubmit = false;
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.i(TAG, "时长统计上报失败 " + tr.getMessage());
                isFirstOnlineSubmit = false;
            }
        });
    }

    @Override
    public synchronized void stopTimeUpload() {
        if (timer == null) {
            return;
        }
        if (!SDKConfig.getInternal().isLogin) {
            return;
        }
        // Uploads the part of an interval counted so far, then resets it so the next start counts
        // from zero.
        uploadTime(currentTime);
        currentTime = 0;
        Log.d(TAG, "stopTimeUpload() called");
        // Both are set to null so the next startTimeUpload passes its null check and builds a
        // fresh timer; a cancelled Timer cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Null or empty turns into "", and the value is both kept in the field and saved under
     * "behavior" in SPUtil.
     */
    private void setBehavior(Context context, String behavior) {
        if (TextUtils.isEmpty(behavior)) {
            behavior = "";
        }
        this.behavior = behavior;
        SPUtil.save(context, "behavior", behavior);
    }

    /**
     * Null or empty turns into "", and the value is both kept in the field and saved under
     * "report_way" in SPUtil.
     */
    private void setReportWay(Context context, String way) {
        if (TextUtils.isEmpty(way)) {
            way = "";
        }
        this.reportWay = way;
        SPUtil.save(context, "report_way", way);
    }

    @Override
    public void onCreate(Activity activity) {
        // Activity.checkSelfPermission and requestPermissions exist only from API 23; runtime
        // permission requests don't apply on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
    }

    @Override
    public void install(Context context) {
        // gid is read without a default, while appkey and channel fall back to "".
        cpsInstallReport(context, SPUtil.get(context, Constants.MNG_GID), SPUtil.get(context, Constants.MNG_APPKEY, ""), SPUtil.get(context, Constants.MNG_CHANNL, ""));
    }


    @Override
    public void setUserUniqueID(Context context, String userId) {
        Log.d(TAG, "setUserUniqueID() called with: context = [" + context + "], userId = [" + userId + "]");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");

    }

    /**
     * ts is in seconds (12345678 ms gives "12345"). The sign is computed from gid, os and ts only,
     * because channel, oaid, imei and muid are put after it; moving a put above the sign line
     * changes what is signed.
     */
    private void cpsInstallReport(final Context context, String gid, String key, String channel) {
        // The app key is masked in the log.
        Log.d(TAG, "cpsInstallReport() called with: context = [" + context + "], gid = [" + gid + "], appKey = [***], channel = [" + channel + "]");
        HashMap<String, Object> param = new HashMap<>();
        param.put("gid", gid);
        param.put("os", "android");
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        param.put("sign", Util.getSign(param, key));
        param.put("channel", channel);
        param.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context.getApplicationContext()));
        param.put("imei", Util.getMachineImei(context.getApplicationContext()));
        param.put("muid", "");
        Log.i(TAG, "install:oaid--> " + param.get("oaid"));
        Log.i(TAG, "install:param--> " + param.toString());
        Log.i(TAG, "install:imei--> " + param.get("imei"));
        AsyncHttpHelper.get("https://cps.report-host.example/sdk/installLog", param, new Callback() {

            @Override
            public void onResponse(String url, Object data) {
                try {
                    // A code of 1 means the server accepted the report; optInt gives 0 when "code"
                    // is missing, so a body without it is logged as a failure, and a body that is
                    // not JSON lands in the catch.
                    JSONObject json = new JSONObject(data.toString());
                    int code = json.optInt("code");
                    if (1 != code) {
                        Log.e(TAG, "安装上报失败--code:" + code + ",msg:" + json.optString("msg"));
                        return;
                    }
                    Log.d(TAG, "安装上报成功--data:" + data.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "安装上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "安装上报失败--tr:", tr);
            }
        });
    }

    @Override
    public void register(Context context, String openId, String nickName, int gender) {
        Log.d(TAG, "register() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "]");
        String gid = SPUtil.get(context, Constants.MNG_GID);
        register(context, openId, nickName, gender, "1");

    }

    @Override
    public void registerCps(Context context, String openId, String nickName, int gender) {
        Log.d(TAG, "registerCps() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "]");
        register(context, openId, nickName, gender, "2");
    }

    @Override
    public void registerMedia(Context context, String openId, String nickName, int gender, String reportWay) {
        Log.d(TAG, "registerMedia() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], reportWay = [" + reportWay + "]");
        LogView.insertContent(("registerMedia() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], reportWay = [" + reportWay + "]"));
        // A null or empty reportWay never matches, so nothing is reported while no way is
        // configured (after a failed config call the stored way is "").
        if (!TextUtils.isEmpty(reportWay) && reportWay.equals(this.reportWay)) {
            register(context, openId, nickName, gender, "3");
        }
    }

    @Override
    public void registerBehavior(Context context, String openId, String nickName, int gender, String behavior) {
        Log.d(TAG, "registerBehavior() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], behavior = [" + behavior + "]");
        LogView.insertContent(("registerBehavior() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], behavior = [" + behavior + "]"));
        if (isValidBehavior(behavior)) {
            register(context, openId, nickName, gender, "4");
        }
    }

    /**
     * Shared by the four public register entry points, which differ only in reportMedia. The sign
     * covers openid, gid, os and ts, since those are the only keys put before it.
     */
    private void register(Context context, String openId, String nickName, int gender, String reportMedia) {
        Log.d(TAG, "register() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], reportMedia = [" + reportMedia + "]");
        LogView.insertContent(("register() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], gender = [" + gender + "], reportMedia = [" + reportMedia + "]"));
        String gid = SPUtil.get(context, Constants.MNG_GID);
        String key = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("openid", openId);
        param.put("gid", gid);
        param.put("os", "android");
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        param.put("sign", Util.getSign(param, key));
        param.put("nickname", nickName);
        param.put("channel", channel);
        param.put("gendor", gender);
        param.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        param.put("imei", Util.getMachineImei(context));
        param.put("muid", "");
        // "1" to "4" tell the server which entry point sent the register report.
        param.put("report_media", reportMedia);
        Log.i(TAG, "register:oaid--> " + param.get("oaid"));
        Log.i(TAG, "register:param--> " + param.toString());
        Log.i(TAG, "register:imei--> " + param.get("imei"));
        AsyncHttpHelper.get("https://cps.report-host.example/sdk/register", param, new Callback() {

            @Override
            public void onResponse(String url, Object data) {
                try {
                    JSONObject json = new JSONObject(data.toString());
                    int code = json.optInt("code");
                    if (1 != code) {
                        Log.e(TAG, "注册上报失败--code:" + code + ",msg:" + json.optString("msg"));
                        return;
                    }
                    Log.d(TAG, "注册上报成功--data:" + data.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "注册上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "注册上报失败--tr:", tr);
            }
        });
    }

    private boolean isValidBehavior(String behavior) {
        // True only for a non-empty behavior other than "not" that equals the stored one. Stored
        // "pay" with argument "pay" gives true; stored "not" with argument "not" gives false;
        // stored "" always gives false.
        return !TextUtils.isEmpty(behavior) && !behavior.equals("not") && behavior.equals(this.behavior);
    }

    @Override
    public void registerTt(Context context, String way) {
        Log.d(TAG, "registerTt() called with: context = [" + context + "], way = [" + way + "]");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");

    }

    @Override
    public void login(Context context, String openId, String nickName) {
        Log.d(TAG, "login() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "]");

        LogView.insertContent(("login() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "]"));

        String gid = SPUtil.get(context, Constants.MNG_GID);
        String key = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("openid", openId);
        param.put("gid", gid);
        param.put("os", "android");
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        param.put("sign", Util.getSign(param, key));
        param.put("nickname", nickName);
        param.put("channel", channel);
        param.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        param.put("imei", Util.getMachineImei(context));
        param.put("muid", "");
        param.put("network_state", Util.getNetType(context));
        AsyncHttpHelper.get("https://cps.report-host.example/sdk/login", param, new Callback() {

            @Override
            public void onResponse(String url, Object data) {
                try {
                    JSONObject json = new JSONObject(data.toString());
                    int code = json.optInt("code");
                    if (1 != code) {
                        Log.e(TAG, "登录上报失败--code:" + code + ",msg:" + json.optString("msg"));
                        return;
                    }
                    Log.d(TAG, "登录上报成功--data:" + data.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "登录上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "登录上报失败--tr:", tr);
            }
        });
    }

    @Override
    public void adClick(Context context, String openId, String nickName, String pointId) {
        Log.d(TAG, "adClick() called with: context = [" + context + "], openId = [" + openId + "], nickName = [" + nickName + "], pointId = [" + pointId + "]");
        String gid = SPUtil.get(context, Constants.MNG_GID);
        String key = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");

        HashMap<String, Object> param = new HashMap<>();
        param.put("openid", openId);
        param.put("gid", gid);
        param.put("os", "android");
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        param.put("sign", Util.getSign(param, key));
        param.put("nickname", nickName);
        param.put("point_id", pointId);
        param.put("channel", channel);
        param.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        param.put("imei", Util.getMachineImei(context));
        param.put("muid", "");
        AsyncHttpHelper.get("https://cps.report-host.example/sdk/adshow", param, new Callback() {

            @Override
            public void onResponse(String url, Object data) {
                try {
                    JSONObject json = new JSONObject(data.toString());
                    int code = json.optInt("code");
                    if (1 != code) {
                        Log.e(TAG, "广告点击上报失败--code:" + code + ",msg:" + json.optString("msg"));
                        return;
                    }
                    Log.d(TAG, "广告点击上报成功--data:" + data.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "广告点击上报失败--e:", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable tr) {
                Log.e(TAG, "广告点击上报失败--tr:", tr);
            }
        });

        if (isOpenTtReport(channel)) {
            JSONObject json = new JSONObject();
            try {
                json.put("ad_code", pointId);
                json.put("open_id", openId);
                json.put("nickname", nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void purchase(Context context, String productType, String productName, String productId, Integer productNum, String payWay, String currency, Boolean isSuccess, Integer money) {
        Log.d(TAG, "purchase() called with: context = [" + context + "], productType = [" + productType + "], productName = [" + productName + "], productId = [" + productId + "], productNum = [" + productNum + "], payWay = [" + payWay + "], currency = [" + currency + "], isSuccess = [" + isSuccess + "], money = [" + money + "]");
        LogView.insertContent(("purchase() called with: context = [" + context + "], productType = [" + productType + "], productName = [" + productName + "], productId = [" + productId + "], productNum = [" + productNum + "], payWay = [" + payWay + "], currency = [" + currency + "], isSuccess = [" + isSuccess + "], money = [" + money + "]"));
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");

    }

    @Override
    public void onResume(Activity activity) {
        String channel = SPUtil.get(activity.getApplicationContext(), Constants.MNG_CHANNL, "");

    }

    @Override
    public void onPause(Activity activity) {
        String channel = SPUtil.get(activity.getApplicationContext(), Constants.MNG_CHANNL, "");

    }

    @Override
    public void createGameRole(Context context, String openid) {
        Log.d(TAG, "createGameRole() called with: context = [" + context + "], openid = [" + openid + "]");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");

    }

    @Override
    public void updateLevel(Context context, int level) {
        Log.d(TAG, "updateLevel() called with: context = [" + context + "], level = [" + level + "]");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");

    }

    private boolean isOpenTtReport(String channel) {
        return ChannelUtil.isTtChannel(channel);
    }

    private final boolean isInitGdt;

    private boolean isOpenGdtReport() {
        return ChannelUtil.isGdtChannel(channel);
    }

    @Override
    public void initGdtSDK(Application application, String userId, String token) {

    }

    @Override
    public boolean isValidGdtReport() {
        return isOpenGdtReport() && isInitGdt;
    }

    /**
     * 请求硬件权限(必须要有READ_PHONE_STATE)
     */
    private void checkAndRequestPermission(Activity context) {
        List<String> lackedPermission = new ArrayList<>();

        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // Nothing is requested when both permissions are already granted.
        if (lackedPermission.size() != 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            context.requestPermissions(requestPermissions, PERMISSION_REQUEST_CODE);
        }
    }


    @Override
    public void withdrawalLog(String money, String type) {
        Log.d(TAG, "withdrawalLog() called with: money = [" + money + "], moneyType = [" + type + "]");

        Map<String, Object> param = new HashMap<>();
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        param.put("money", money);
        param.put("money_type", type);

        AsyncHttpHelper.get("https://cps.report-host.example/sdk/withdrawalLog", param, new Callback1() {

            @Override
            public void onResponse(String data) {
                Log.i(TAG, "提现上报成功");
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.e(TAG, "提现上报失败: " + tr.getMessage());

            }
        });
    }

    @Override
    public void registerConfig(final Context context, String openId, final Callback1 callback) {

        LogView.insertContent(("registerConfig() called with: context = [" + context + "], openId = [" + openId + "]"));
        Log.d(TAG, "registerConfig() called with: context = [" + context + "], openId = [" + openId + "]");
        String gid = SPUtil.get(context, Constants.MNG_GID, "0");
        String key = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = SPUtil.get(context, Constants.MNG_CHANNL, "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("openid", openId);
        param.put("gid", gid);
        param.put("os", "android");
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        param.put("sign", Util.getSign(param, key));
        param.put("channel", channel);
        param.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        param.put("imei", Util.getMachineImei(context));
        param.put("muid", "");
        AsyncHttpHelper.get("https://cps.report-host.example/sdk/config", param, new Callback1() {

            @Override
            public void onResponse(String data) {

                try {
                    Log.d(TAG, "onResponse() called with: data = [" + data + "]");
                    JSONObject json = new JSONObject(data);
                    // optString returns "" for a missing key, so a response without these keys
                    // clears both filters, the same as a failure.
                    setReportWay(context, json.optString("media-reg-report"));
                    setBehavior(context, json.optString("media-behavior-report"));

                    // 联运sdk 在线时长
                    TimeStatisticsBean.setLianyun_online_switch(json.optString("online_switch"));
                    // optInt returns 0 when "between_time" is missing, which makes the timer
                    // upload on every tick.
                    TimeStatisticsBean.setUploadTime(json.optInt("between_time"));

                    // 注册完了开始时长统计
                    if (TimeStatisticsBean.isIsActivityStart()) {
                        // Starts counting only if an activity has already started; otherwise the
                        // next onActivityStarted starts it.
                        startTimeUpload(context);
                    }
                } catch (Exception e) {
                    // Any exception, including a body that is not JSON, clears both filters so
                    // media and behavior registers are not sent.
                    Log.d(TAG, "onResponse() called with: e = [" + e.getMessage() + "]");
                    setReportWay(context, "");
                    setBehavior(context, "");
                }

            }

            @Override
            public void onFailure(Throwable tr) {
                Log.d(TAG, "onFailure() called with: tr = [" + tr + "]");
                // On a network failure the filters are cleared in the same way.
                setReportWay(context, "");
                setBehavior(context, "");
            }
        });
    }




    /**
     * 按已缓存的广告配置更新广告参数
     */
    @Override
    public void getAdParams(Application application) {
        // Uses whatever config TTFengBaoHelper already holds, with no network request, and then
        // runs the same observer and load-state steps.
        updateAdParams(application);
    }

    public AdModuleLoadState getAdModuleLoadState() {
        // Read without locking; the field is volatile, so the latest write from any thread is
        // seen.
        return adModuleLoadState;
    }

    /**
     * Finds MiniGameAPI by reflection and tells its listener, if one is set, that loading
     * succeeded. When the reflection fails the state is still set to SUCCESS and the pending ad
     * tasks still run, so success handling doesn't depend on the API class being present.
     */
    public void adLoadSuccess() {
        Log.d(TAG, "adLoadSuccess() called");
        try {
            final Class<?> aClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
            final Object miniGameApi = MethodUtils.invokeStaticMethod(aClass, "getInstance");
            final Object adModuleLoadListener = MethodUtils.invokeMethod(miniGameApi, "getAdModuleLoadListener");
            if (adModuleLoadListener != null) {
                MethodUtils.invokeMethod(adModuleLoadListener, "onLoadedSuccess");
            }
            // The state is updated before the pending ad tasks run.
            adModuleLoadState = AdModuleLoadState.SUCCESS;
            // 执行待补偿的广告任务
            AdDispatcher.getInstance().executeAdRemedyTask();
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            adModuleLoadState = AdModuleLoadState.SUCCESS;
            // 执行待补偿的广告任务
            AdDispatcher.getInstance().executeAdRemedyTask();
            Log.e(TAG, "adLoadSuccess: " + e.getMessage());
        }
    }

    public void adModuleLoading() {
        // Only records the state; no listener is told.
        adModuleLoadState = AdModuleLoadState.LOADING;
    }

    /**
     * Calls the listener's onLoadedFailure with code 0 and the message, and sets FAILURE whether
     * or not the reflective lookup works.
     */
    public void adLoadFailure(String msg) {
        Log.d(TAG, "adLoadFailure() called with: msg = [" + msg + "]");
        try {
            final Class<?> aClass = Class.forName("com.lanrenia.minigame.api.MiniGameAPI");
            final Object miniGameApi = MethodUtils.invokeStaticMethod(aClass, "getInstance");
            final Object adModuleLoadListener = MethodUtils.invokeMethod(miniGameApi, "getAdModuleLoadListener");
            if (adModuleLoadListener != null) {
                MethodUtils.invokeMethod(adModuleLoadListener, "onLoadedFailure", 0, msg);
            }
            adModuleLoadState = AdModuleLoadState.FAILURE;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            adModuleLoadState = AdModuleLoadState.FAILURE;
            Log.e(TAG, "adLoadFailure() called with: e = [" + e.getMessage() + "]");
        }


    }

    /**
     * 等待联云渠道返回，再调用游道数据接口
     */
    private void getRemoteAd(final Context context) {
        // The listener removes itself on its first response, so each call fetches the package
        // config at most once.
        YXSDK.getInstance().setApkAttributionListener(new ApkAttributionDecoration.ApkAttributionDataListener() {
            @Override
            public void onDataResponse(String googleAdId, String attribution) {
                YXSDK.getInstance().getApkAttributionDecoration().removeListener(this);
                getAdConfig(context);
            }
        });
    }

    /**
     * Fetches the package config and only saves it; unlike getAdConfigAndUpdate it doesn't apply
     * it. The channel comes from ChannelUtil rather than SPUtil, and the sign covers gid, os and
     * ts.
     */
    private void getAdConfig(final Context context) {
        String gid = SPUtil.get(context, Constants.MNG_GID, "0");
        String key = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = ChannelUtil.getChannel(context);
        InitParams smgParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        HashMap<String, Object> param = new HashMap<>();
        param.put("gid", gid);
        param.put("os", "android");
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        param.put("sign", Util.getSign(param, key));
        param.put("channel", channel);
        param.put("sub_tag", smgParams.cpsSubTag);
        AsyncHttpHelper.get("https://cps.report-host.example/Package/config", param, new Callback1() {

            @Override
            public void onResponse(String data) {
                try {
                    Log.d(TAG, "onResponse() called with: data = [" + data + "]");
                    // A failure while saving is only logged; no ad failure is reported on this
                    // path.
                    TTFengBaoHelper.getInstance().savaData(data);
                } catch (Exception e) {
                    Log.d(TAG, "onResponse() called with: e = [" + e.getMessage() + "]");
                }

            }

            @Override
            public void onFailure(Throwable tr) {
                Log.d(TAG, "onFailure() called with: tr = [" + tr + "]");
            }
        });
    }


    /**
     * 等待联云渠道返回，再调用游道数据接口
     */
    private void getRemoteAndUpdateAdParams(final Application context) {
        // Same wait-for-attribution pattern as getRemoteAd, but the response is also applied to
        // the ad params.
        YXSDK.getInstance().setApkAttributionListener(new ApkAttributionDecoration.ApkAttributionDataListener() {
            @Override
            public void onDataResponse(String googleAdId, String attribution) {
                YXSDK.getInstance().getApkAttributionDecoration().removeListener(this);
                getAdConfigAndUpdate(context);
            }
        });
    }

    /**
     * Same request as getAdConfig. On a save error or network failure it reports ad failure, and
     * then still runs updateAdParams on whatever data the helper already holds.
     */
    private void getAdConfigAndUpdate(final Application context) {
        String gid = SPUtil.get(context, Constants.MNG_GID, "0");
        String key = SPUtil.get(context, Constants.MNG_APPKEY, "");
        String channel = ChannelUtil.getChannel(context);
        InitParams smgParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        HashMap<String, Object> param = new HashMap<>();
        param.put("gid", gid);
        param.put("os", "android");
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        param.put("sign", Util.getSign(param, key));
        param.put("channel", channel);
        param.put("sub_tag", smgParams.cpsSubTag);
        AsyncHttpHelper.get("https://cps.report-host.example/Package/config", param, new Callback1() {

            @Override
            public void onResponse(String data) {
                try {
                    Log.d(TAG, "onResponse() called with: data = [" + data + "]");
                    TTFengBaoHelper.getInstance().savaData(data);
                } catch (Exception e) {
                    Log.d(TAG, "onResponse() called with: e = [" + e.getMessage() + "]");
                    adLoadFailure("广告获取失败：" + e.getMessage());
                }
                // Runs after both a successful save and a failed one, so previously saved config
                // is still applied.
                updateAdParams(context);
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.d(TAG, "onFailure() called with: tr = [" + tr + "]");
                adLoadFailure("广告获取失败：" + tr.getMessage());
                updateAdParams(context);
            }
        });
    }

    /**
     * 获取广告信息后，进行配置
     */
    private void updateAdParams(final Application context) {
        InitParams smgParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        final TTFengBaoBean info = TTFengBaoHelper.getInstance().getData();
        if (TTFengBaoHelper.getInstance().isAdDataEmpty()) {
            adLoadFailure("没有获取到广告信息");
        } else {
            //---------- TOPON --------//
            smgParams.toponAppId = getConfig(info.package_config.topon_app_id, smgParams.toponAppId);
            smgParams.toponAppKey = getConfig(info.package_config.topon_app_key, smgParams.toponAppKey);
            smgParams.toponFlowPlacementId = getConfig(info.package_config.topon_flow_placementId, smgParams.toponFlowPlacementId);
            smgParams.toponRewardPlacementId = getConfig(info.package_config.topon_reward_placementId, smgParams.toponRewardPlacementId);
            smgParams.toponBannerPlacementId = getConfig(info.package_config.topon_banner_placementId, smgParams.toponBannerPlacementId);
            smgParams.toponInterstitialPlacementId = getConfig(info.package_config.topon_interstitial_placementId, smgParams.toponInterstitialPlacementId);
            smgParams.toponInterstitialVideoAdCodeId = getConfig(info.package_config.topon_interstitial_video_placementId, smgParams.toponInterstitialVideoAdCodeId);
            smgParams.toponSplashAdCodeId = getConfig(info.package_config.topon_splash_placementId, smgParams.toponSplashAdCodeId);
            //其它类型
            String adType = smgParams.toponAppKey;
            if (TextUtils.isEmpty(smgParams.toponAppKey)) {
                smgParams.cpsAdType = "unknown";
            } else if (adType.equalsIgnoreCase("msdk")) {
                smgParams.cpsAdType = "msdk";
            } else if (adType.equalsIgnoreCase("fn")) {
                smgParams.cpsAdType = "fn";
            } else if (adType.equalsIgnoreCase("max")) {
                smgParams.cpsAdType = "max";
            } else {
                smgParams.cpsAdType = "topon";
            }
            // Stores the updated params again under the same key, which uploadTime and later ad
            // calls read.
            CacheMemoryUtils.getInstance().remove("SMG_PARAMS");
            CacheMemoryUtils.getInstance().put("SMG_PARAMS", smgParams);
        }
        //无论是否有游道信息，都要执行下面方法，以免游道没有启动
        //***添加游道前一定要先移除！***//
        removeAllAdTask();
        // "unknown" registers no observer. addAdTask also accepts "admob", which this method never
        // sets, so that type can only come from cpsAdType already cached when the ad data is
        // empty.
        addAdTask(smgParams);
        // Runs on both branches, so after the empty-data branch the listener first gets
        // onLoadedFailure, then onLoadedSuccess, and the state ends as SUCCESS.
        adLoadSuccess();
        // Called last, after the observer is registered and the load state is set.
        YXSubject.getInstance().onApplicationCreate(context, smgParams);
    }

    /**
     * Loads the channel class by name, calls its static getInstance and registers the result on
     * YXSubject. If the class is not in the build, the exception is swallowed and nothing is
     * registered, so the app runs without that ad module.
     */
    private void addToponAd() {
        try {
            final Class<?> aClass = Class.forName("com.lanrenia.minigame.channel.ToponAdApi");
            final Method getInstance = aClass.getDeclaredMethod("getInstance");
            final Object instance = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(instance);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }


    /**
     * Same reflective registration, chosen by addAdTask for "fn".
     */
    private void addFNAd() {
        try {
            final Class<?> aClass = Class.forName("com.lanrenia.minigame.channel.funeng.FNAdApi");
            final Method getInstance = aClass.getDeclaredMethod("getInstance");
            final Object instance = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(instance);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

        }
    }

    /**
     * Same reflective registration, chosen by addAdTask for "admob".
     */
    private void addAdmobAd() {
        try {
            final Class<?> aClass = Class.forName("com.lanrenia.minigame.channel.googleadmob.AdMobAdApi");
            final Method getInstance = aClass.getDeclaredMethod("getInstance");
            final Object instance = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(instance);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

        }
    }

    /**
     * Same reflective registration, chosen by addAdTask for "msdk".
     */
    private void addMsdkAd() {
        try {
            final Class<?> aClass = Class.forName("com.lanrenia.minigame.channel.MsdkAdApi");
            final Method getInstance = aClass.getDeclaredMethod("getInstance");
            final Object instance = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(instance);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

        }
    }

    /**
     * Matches case-insensitively and registers at most one observer; any other value, "unknown"
     * included, registers nothing. cpsAdType must be non-null, since equalsIgnoreCase is called on
     * it.
     */
    private void addAdTask(InitParams smgParams) {
        String adType = smgParams.cpsAdType;
        if (adType.equalsIgnoreCase("topon")) {
            addToponAd();
        } else if (adType.equalsIgnoreCase("msdk")) {
            addMsdkAd();
        } else if (adType.equalsIgnoreCase("fn")) {
            addFNAd();
        } else if (adType.equalsIgnoreCase("admob")) {
            addAdmobAd();
        } else if (adType.equalsIgnoreCase("max")) {
            addMax();
        }
    }

    /**
     * Same reflective registration, chosen by addAdTask for "max".
     */
    private void addMax() {
        try {
            final Class<?> aClass = Class.forName("com.lanrenia.minigame.channel.applovinmax.MaxAdApi");
            final Method getInstance = aClass.getDeclaredMethod("getInstance");
            final Object instance = getInstance.invoke(null);
            YXSubject.getInstance().registerObserver(instance);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

        }
    }

    private void removeAllAdTask() {
        // Needed before addAdTask so repeated updates don't leave observers from earlier runs
        // registered.
        YXSubject.getInstance().removeAllAdObserver();
    }

    private String getConfig(String config, String def) {
        // Null and empty both fall back to def, so the server can't blank out a locally set value.
        if (TextUtils.isEmpty(config)) {
            return def;
        } else {
            return config;
        }
    }


    private void initRegisterConfig(Context context) {
        // Uses the openid saved in SPUtil and passes a null callback.
        registerConfig(context, SPUtil.get(context, "openid"), null);
    }

}
