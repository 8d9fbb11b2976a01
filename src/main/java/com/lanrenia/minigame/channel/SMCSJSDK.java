/*
 * Forwards the statistics facade's calls. Install reports and ad show and click reports go to
 * CpsHelper, log reports go only to Logcat, and ad show, preload and state calls pass unchanged to
 * MiniGameAPI. Statistics dots are built by sendDot, which chooses gid and signing key, signs gid,
 * event and ts, and sends an async GET whose outcome is only logged. Every report that needs the
 * InitParams cached by initApplication is dropped after an error log until that cache is filled.
 * The activity hooks only log.
 */
package com.lanrenia.minigame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.Constants;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.constant.RemoteApis;
import com.lanrenia.minigame.cps.CpsHelper;
import com.lanrenia.minigame.helper.CacheHelper;
import com.lanrenia.minigame.module.ad.AdLoadState;
import com.lanrenia.minigame.net.AsyncHttpHelper;
import com.lanrenia.minigame.net.Callback1;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;
import com.lanrenia.minigame.utils.ChannelUtil;
import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.minigame.utils.LogUtils;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.minigame.utils.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * What SMGameAPI forwards to: CPS reports through CpsHelper, statistics dots (logDot), log
 * reports, and the ad calls through MiniGameAPI.
 */
public class SMCSJSDK {
    /**
     * Tag for this class's own logs; the log-report methods use the caller's tag instead.
     */
    private static final String TAG = "MiniGameSDK";

    /**
     * 安装上报，并补救之前上报失败的数据
     */
    public void onApplicationCreate(Application application, InitParams params) {
        // Receives params directly, so unlike the report methods below it does not depend on the
        // cached InitParams.
        CpsHelper.getInstance().device(application, params);
    }

    /**
     * These activity hooks and the permission result only write a debug log; they keep no state
     * and send nothing.
     */
    public void onActivityCreate(Context context) {
        LogUtils.d(TAG, "SMCSJSDK onActivityCreate: " + context);
    }

    public void onActivityResume(Context context) {
        LogUtils.d(TAG, "SMCSJSDK onActivityResume: " + context);
    }

    public void onActivityPause(Context context) {
        LogUtils.d(TAG, "SMCSJSDK onActivityPause: " + context);
    }

    public void onActivityStop(Context context) {
        LogUtils.d(TAG, "SMCSJSDK onActivityStop: " + context);
    }

    public void onActivityDestroy(Context context) {
        LogUtils.d(TAG, "SMCSJSDK onActivityDestroy: " + context);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG, "SMCSJSDK onRequestPermissionsResult: " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    /**
     * The InitParams cached by MiniGameAPI.initApplication; null (and logged) before it.
     */
    private InitParams getInitParams() {
        // Read from the process memory cache under Constants.CACHE_TAG, where initApplication
        // stores it.
        InitParams params = CacheMemoryUtils.getInstance().get(Constants.CACHE_TAG);
        if (params == null) {
            // Logged on every call made before initialisation, not just the first.
            Log.e(TAG, "SDK 未初始化，请先调用 MiniGameAPI.getInstance().initApplication()");
        }
        return params;
    }

    public void adShow(Context context, String adPosition, String extendedData) {
        InitParams params = getInitParams();
        // With null params the report is simply lost: nothing is queued or retried later.
        if (params != null) {
            CpsHelper.getInstance().adShow(context, params, adPosition, extendedData);
        }
    }

    public void adClick(Context context, String adPosition, String extendedData) {
        InitParams params = getInitParams();
        if (params != null) {
            CpsHelper.getInstance().adClick(context, params, adPosition, extendedData);
        }
    }

    public void adClickSuccess(Context context, String adPosition, String extendedData) {
        InitParams params = getInitParams();
        if (params != null) {
            CpsHelper.getInstance().adClickSuccess(context, params, adPosition, extendedData);
        }
    }

    /**
     * A click on the view is reported as an ad click (no position, no ad data).
     */
    public void setSimulateClick(View view) {
        // setOnClickListener replaces any listener already on the view, so its previous click
        // behaviour stops.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's context is used, and the report goes through adClick, so it
                // is dropped too before initialisation.
                adClick(v.getContext(), "", "");
            }
        });
    }

    public void logReportInfo(Activity activity, String tag, String channel, String message, String extra) {
        // Writes the channel in brackets before the message, e.g. tag "Game", channel "cps",
        // message "start" and extra "x" log "[cps] start x".
        Log.i(tag, "[" + channel + "] " + message + " " + extra);
    }

    public void logReportDebug(Activity activity, String tag, String channel, String message, Throwable throwable) {
        // Log.d appends the throwable's stack trace; a null throwable logs the message alone.
        Log.d(tag, "[" + channel + "] " + message, throwable);
    }

    public void logReportWarn(Activity activity, String tag, String channel, String message, String extra) {
        Log.w(tag, "[" + channel + "] " + message + " " + extra);
    }

    public void logReportError(Activity activity, String tag, String channel, String message, Throwable throwable) {
        Log.e(tag, "[" + channel + "] " + message, throwable);
    }

    /**
     * Note the order: adType is passed to sendDot's fourth parameter and subTag to its third.
     */
    public void logDot(Context context, String eventName, String adType, String subTag) {
        sendDot(context, eventName, subTag, adType, "", "", "", "");
    }

    public void logDot(Activity activity, String eventName, String subTag) {
        sendDot(activity, eventName, subTag, "", "", "", "", "");
    }

    /**
     * Uses the application context set by MiniGameAPI.initApplication.
     */
    public void logDot(String eventName, String subTag) {
        // Before initApplication this context is null, and sendDot returns without sending.
        sendDot(CacheHelper.getInstance().getApplicationContext(), eventName, subTag, "", "", "", "", "");
    }

    /**
     * valueKey and value are sent as action and action_id. extraKey and extra are the statistics
     * id and key (the demo's logId and logKey): the id is sent as gid, the key only signs.
     */
    public void logDot(Context context, String eventName, String valueKey, String value, String extraKey, String extra) {
        // subTag is empty here, so the sub_tag sent falls back to InitParams cpsSubTag.
        sendDot(context, eventName, "", "", valueKey, value, extraKey, extra);
    }

    /**
     * GET RemoteApis.LOG_DOT. gid and key are, in this order of preference, the ones given, the
     * BuildConfig statisticsGid / statisticsCpsKey (ModuleUtil), and InitParams gid / cpsKey.
     * Like the other reports, the sign covers gid, event and ts only.
     */
    private void sendDot(Context context, String eventName, String subTag, String adType,
                         String action, String actionId, String gid, String key) {
        InitParams params = getInitParams();
        // A dot needs both a context and the cached InitParams; otherwise it is dropped with no
        // log of its own beyond getInitParams'.
        if (context == null || params == null) {
            return;
        }
        // Example: gid "" and an empty ModuleUtil value fall through to params.gid; if all three
        // are empty, "" is sent and signed.
        gid = firstNonEmpty(gid, ModuleUtil.getLogDotGid(context), params.gid);
        key = firstNonEmpty(key, ModuleUtil.getLogDotCpsKey(context), params.cpsKey);
        Map<String, Object> param = new HashMap<>();
        param.put("gid", gid);
        param.put("event", eventName);
        // Seconds, not milliseconds, as a string: 1234567890123 ms becomes "1234567890".
        param.put("ts", System.currentTimeMillis() / 1000 + "");
        // Must stay right after the first three puts, because the sign is computed over the map as
        // it is now; putting it later would also sign device, channel and the rest.
        param.put("sign", Util.getSign(param, key));
        param.put("device", DeviceUtil.get7477SmallGameDeciceId(context));
        param.put("channel", ChannelUtil.getChannel(context));
        param.put("os", "android");
        param.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        // Caller's subTag first, then InitParams cpsSubTag, then "".
        param.put("sub_tag", firstNonEmpty(subTag, params.cpsSubTag));
        param.put("ad_type", adType);
        param.put("action", action);
        param.put("action_id", actionId);
        Log.d(TAG, "logDot: " + eventName);
        // Asynchronous: sendDot returns before the reply, and the caller never learns the result.
        AsyncHttpHelper.get(RemoteApis.LOG_DOT, param, new Callback1() {
            @Override
            public void onResponse(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Success is code 1 only; another code, or a missing one (optInt gives 0), is
                    // logged as failure.
                    if (json.optInt("code") != 1) {
                        Log.e(TAG, "打点上报失败--code:" + json.optInt("code") + ",msg:" + json.optString("msg"));
                        return;
                    }
                    Log.d(TAG, "打点上报成功--data:" + data);
                } catch (Exception e) {
                    Log.e(TAG, "打点上报失败--e:", e);
                }
            }

            @Override
            public void onFailure(Throwable tr) {
                Log.e(TAG, "打点上报失败--tr:", tr);
            }
        });
    }

    /**
     * Returns the first argument that is neither null nor empty; if there is none, or no
     * arguments, it returns "" so gid, key and sub_tag are never null.
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return "";
    }

    public void showBanner(Activity activity, CommonAdParams params, AdCallback callback) {
        // The ad methods need no cached InitParams here; checks, if any, happen in MiniGameAPI.
        MiniGameAPI.getInstance().showBanner(activity, params, callback);
    }

    public void showInterstitialAd(Activity activity, CommonAdParams params, AdCallback callback) {
        MiniGameAPI.getInstance().showInterstitialAd(activity, params, callback);
    }

    public void showRewardedAd(Activity activity, CommonAdParams params, AdCallback callback) {
        MiniGameAPI.getInstance().showRewardedAd(activity, params, callback);
    }

    public void showFullScreenVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
        MiniGameAPI.getInstance().showFullScreenVideoAd(activity, params, callback);
    }

    public void showInformationFlowAd(Activity activity, CommonAdParams params, AdCallback callback) {
        MiniGameAPI.getInstance().showInformationFlowAd(activity, params, callback);
    }

    public void showSplashAd(Activity activity, CommonAdParams params, AdCallback callback) {
        MiniGameAPI.getInstance().showSplashAd(activity, params, callback);
    }

    public void preloadBannerAd(Activity activity) {
        MiniGameAPI.getInstance().preloadBannerAd(activity);
    }

    public void preloadBannerAd(Activity activity, AdCallback callback) {
        MiniGameAPI.getInstance().preloadBannerAd(activity, callback);
    }

    public void preloadInterstitialAd(Activity activity) {
        MiniGameAPI.getInstance().preloadInterstitialAd(activity);
    }

    public void preloadInterstitialAd(Activity activity, AdCallback callback) {
        MiniGameAPI.getInstance().preloadInterstitialAd(activity, callback);
    }

    public void preloadFullScreenVideoAd(Activity activity) {
        MiniGameAPI.getInstance().preloadFullScreenVideoAd(activity);
    }

    /**
     * The same as a full-screen video preload.
     */
    public void preloadInterstitialVideoAd(Activity activity, AdCallback callback) {
        MiniGameAPI.getInstance().preloadFullScreenVideoAd(activity, callback);
    }

    public void preloadRewardedAd(Activity activity, CommonAdParams params) {
        MiniGameAPI.getInstance().preloadRewardedAd(activity, params);
    }

    public void preloadRewardedAd(Activity activity, CommonAdParams params, AdCallback callback) {
        MiniGameAPI.getInstance().preloadRewardedAd(activity, params, callback);
    }

    public void preloadInformationFlowAd(Activity activity, AdCallback callback) {
        MiniGameAPI.getInstance().preloadInformationFlowAd(activity, callback);
    }

    public void preloadSplashAd(Activity activity, CommonAdParams params, AdCallback callback) {
        MiniGameAPI.getInstance().preloadSplashAd(activity, params, callback);
    }

    public AdLoadState getAdLoadState(String adType) {
        return MiniGameAPI.getInstance().getAdLoadState(adType);
    }
}
