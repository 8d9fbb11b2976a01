/*
 * Defines event codes for the SDK lifecycle, running from "a1000" (Application init) to "a1010"
 * (purchase). unityEvent forwards one code to SMGameAPI.getInstance().logDot through reflection.
 * When the statistics module cannot be loaded, the event is only logged as ignored.
 */
package com.lanrenia.minigame.utils;

import android.util.Log;

import com.lanrenia.minigame.utils.reflect.MethodUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * Unity接入统计下SDK带来的事件
 */
public class UnityGameUtil {
    /**
     * Used as the log tag for all failure and skip messages below.
     */
    public final static String TAG = "MiniGameSDK";

    // sdk初始化流程
    // 初始化Application
    public final static String EVENT_INIT_APPLICATION = "a1000";
    // 初始化主Activity
    public final static String EVENT_INIT_MAIN_ACTIVITY = "a1001";
    // sdk激活接口成功
    public final static String EVENT_ACTIVE_SUCCESS = "a1002";
    // sdk激活接口失败
    public final static String EVENT_ACTIVE_FAILURE = "a1003";
    // sdk配置接口成功
    public final static String EVENT_SDK_CONFIG_SUCCESS = "a1004";
    // sdk配置接口失败
    public final static String EVENT_SDK_CONFIG_FAILURE = "a1005";
    // sdk游客接口请求成功
    public final static String EVENT_VISITOR_SUCCESS = "a1006";
    // sdk游客接口请求失败
    public final static String EVENT_VISITOR_FAILURE = "a1007";
    // sdk初始化支付环境
    public final static String EVENT_PURCHASE_ENV_CONNECT = "a1008";
    // sdk取消支付环境
    public final static String EVENT_PURCHASE_ENV_DISCONNECT = "a1009";
    // 支付
    public final static String EVENT_PURCHASE_ = "a1010";

    /**
     * 统计事件上报
     */
    public static void unityEvent(String eventName) {
        // Checks the same class name that is loaded below, so the ClassNotFoundException branch is
        // reached only in unusual cases.
        if (ModuleUtil.isSupportStatistic()) {
            try {
                Object iStatisticApi = MethodUtils.invokeStaticMethod(
                        Class.forName("com.lanrenia.minigame.api.SMGameAPI"), "getInstance");
                MethodUtils.invokeMethod(iStatisticApi, "logDot", eventName);
            } catch (NoSuchMethodException e) {
                // Only these four checked exceptions are caught. For InvocationTargetException,
                // getCause() gives the exception thrown inside logDot.
                Log.d(TAG, "unityEvent() called failure with: e = [" + e.getCause() + "]");
            } catch (IllegalAccessException e) {
                Log.d(TAG, "unityEvent() called failure with: e = [" + e.getCause() + "]");
            } catch (InvocationTargetException e) {
                Log.d(TAG, "unityEvent() called failure with: e = [" + e.getCause() + "]");
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "unityEvent() called failure with: e = [" + e.getCause() + "]");
            }

        } else {
            Log.d(TAG, "没有集成统计模块，忽略此次事件统计");
        }
    }
}
