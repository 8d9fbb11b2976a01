/*
 * Detects optional modules by checking whether their classes can be loaded, then calls into them
 * through MethodUtils and FieldUtils reflection. This means the code does not need those modules
 * at compile time. Missing classes and reflective failures become default results such as false,
 * "", null or a debug log line. The debug switch is read once from a system property and then
 * cached. The statistics gid and CPS key are read from a BuildConfig class named after the process
 * and cached in static fields.
 */
package com.lanrenia.minigame.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.minigame.module.ApkAttributionDecoration;
import com.lanrenia.minigame.utils.reflect.FieldUtils;
import com.lanrenia.minigame.utils.reflect.MethodUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ModuleUtil {
    private static final String TAG = "ModuleUtil";
    /**
     * Cache for isDebug(). Both fields are public, so presetting isInit to true skips the property
     * read.
     */
    public static boolean isInit = false;
    public static boolean isDebug = false;

    /**
     * 是否支持友盟
     */
    public static boolean isSupportUmeng() {
        try {
            // Class.forName(String) initializes the class it finds, so its static initializers run
            // during this check.
            Class.forName("com.lanrenia.minigame.channel.youmeng.UMengApi");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否支持TopOn广告
     */
    public static boolean isSupportToponAd() {
        return isClass("com.lanrenia.minigame.channel.ToponAdApi");
    }

    /**
     * 是否支持易盾
     */
    public static boolean isSupportYiDun() {
        return isClass("com.lanrenia.minigame.yidun.YiDunApp");
    }

    /**
     * 是否支持FN广告
     */
    public static boolean isSupportFNAd() {
        return isClass("com.lanrenia.minigame.channel.funeng.FNAdApi");
    }

    /**
     * 是否支持MSDK广告
     */
    public static boolean isSupportMsdkAd() {
        return isClass("com.lanrenia.minigame.channel.MsdkAdApi");
    }

    /**
     * 是否支持统计模块
     */
    public static boolean isSupportStatistic() {
        return isClass("com.lanrenia.minigame.api.SMGameAPI");
    }

    public static String getUMid(Context context) {
        String umid = "";

        // Checked first, so an app without this class gets "" straight away.
        if (isClass("com.umeng.commonsdk.UMConfigure")) {
            try {
                Object result = MethodUtils.invokeStaticMethod(
                        Class.forName("com.umeng.commonsdk.UMConfigure"), "getUMIDString", context);
                if (!TextUtils.isEmpty((String) result)) {
                    umid = (String) result;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException e) {
            }
        }

        return umid;
    }

    /**
     * Loads and initializes the named class on success. Used by every isSupport check in this
     * class.
     */
    public static boolean isClass(String classname) {
        try {
            Class.forName(classname);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否是调试模式
     */
    public static boolean isDebug() {
        // Reads the property only on the first call; later changes to it are not seen.
        if (!isInit) {
            isInit = true;
            // Only the exact string "1" enables debug; "true" or a missing property (default "0")
            // gives false.
            isDebug = "1".equals(getProperty("debug.logswitch.enable", "0"));
        }

        return isDebug;
    }

    private static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // android.os.SystemProperties is reached by reflection. Its get method is static, so
            // the receiver passed to invoke is ignored. Any failure is logged and the default is
            // returned.
            Class c = Class.forName("android.os.SystemProperties");
            final Method m = c.getMethod("get", String.class, String.class);
            value = (String) m.invoke(c, key, defaultValue);
        } catch (Exception e) {
            Log.e("ModuleUtil", "getProperty: " + e.getMessage());
        }

        return value;
    }

    public static void startTimeUpload(Context context) {
        // Returns quietly when MiniGameAPI is absent; reflective exceptions are swallowed.
        if (!isClass("com.lanrenia.minigame.api.MiniGameAPI")) {
            return;
        }
        try {
            Object iMiniGameAPI = MethodUtils.invokeStaticMethod(
                    Class.forName("com.lanrenia.minigame.api.MiniGameAPI"), "getInstance");
            // Passes the context, unlike stopTimeUpload, which calls the no-argument method.
            MethodUtils.invokeMethod(iMiniGameAPI, "startTimeUpload", context);
        } catch (Exception e) {
        }
    }

    public static void stopTimeUpload(Context context) {
        if (!isClass("com.lanrenia.minigame.api.MiniGameAPI")) {
            return;
        }
        try {
            Object iMiniGameAPI = MethodUtils.invokeStaticMethod(
                    Class.forName("com.lanrenia.minigame.api.MiniGameAPI"), "getInstance");
            MethodUtils.invokeMethod(iMiniGameAPI, "stopTimeUpload");
        } catch (Exception e) {
        }
    }

    public static ApkAttributionDecoration getApkAttributionDecoration() {
        // Returns null if YXSDK is absent or any reflective step fails, so callers must check for
        // null.
        if (!isClass("com.lanrenia.welfaresdk.api.YXSDK")) {
            return null;
        }
        try {
            Object iSdkApp = MethodUtils.invokeStaticMethod(
                    Class.forName("com.lanrenia.welfaresdk.api.YXSDK"), "getInstance");
            return (ApkAttributionDecoration) MethodUtils.invokeMethod(iSdkApp, "getApkAttributionDecoration");
        } catch (Exception e) {
            return null;
        }
    }

    // 调用adjust
    private static void onAdjustEvent(String eventName) {
        // Any failure is logged at debug level and the event is dropped.
        try {
            Object iAdjustApi = MethodUtils.invokeStaticMethod(
                    Class.forName("com.lanrenia.minigame.channel.adjust.AdjustApi"), "getInstance");
            MethodUtils.invokeMethod(iAdjustApi, "onEvent", eventName);
        } catch (Exception e) {
            Log.d(TAG, "onAdjustEvent() called with: e = [" + e.getLocalizedMessage() + "]");
        }
    }

    public static boolean isSupportAdjust() {
        return isClass("com.lanrenia.minigame.channel.adjust.AdjustApi");
    }

    /**
     * 是否支持tenjin
     */
    public static boolean isSupportTenjin() {
        return isClass("com.lanrenia.minigame.channel.tenjin.TenjinApi");
    }

    /**
     * 调用tenjin
     */
    private static void onTenjinEvent(String eventName) {
        try {
            Object iTenjinApi = MethodUtils.invokeStaticMethod(
                    Class.forName("com.lanrenia.minigame.channel.tenjin.TenjinApi"), "getInstance");
            MethodUtils.invokeMethod(iTenjinApi, "onEvent", eventName);
        } catch (Exception e) {
            Log.d(TAG, "onTenjinEvent() called with: e = [" + e.getLocalizedMessage() + "]");
        }
    }

    public static void onThirdPartEvent(String eventName) {
        // TenjinApi takes precedence, so an event goes to at most one library, never both.
        if (isSupportTenjin()) {
            onTenjinEvent(eventName);
        } else if (isSupportAdjust()) {
            onAdjustEvent(eventName);
        } else {
            Log.d(TAG, "onThirdPartEvent() called with: 没有集成三方统计库");
        }
    }

    /**
     * 获取主进程名下的BuildConfig类中的statisticsGid配置项的值
     */
    public static String getLogDotGid(Context context) {
        // Example: a process name of "com.example.game" looks up "com.example.game.BuildConfig". A
        // class that cannot be loaded yields "".
        String buildConfigName = AppUtil.getProcessName(context) + ".BuildConfig";

        if (!isClass(buildConfigName)) {
            return "";
        }

        // The cache is checked only after the class check. An empty cached value causes a re-read
        // on every call.
        if (!TextUtils.isEmpty(statisticsGid)) {
            return statisticsGid;
        }

        try {
            Class clz = Class.forName(buildConfigName);
            // A reflective failure leaves the cache as it was. A null field value stores null,
            // which is returned and re-read next time because isEmpty(null) is true.
            statisticsGid = (String) FieldUtils
                    .readField(FieldUtils.getDeclaredField(clz, "statisticsGid", true), clz, true);
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        }

        return statisticsGid;
    }

    /**
     * 获取主进程名下的BuildConfig类中的statisticsCpsKey配置项的值
     */
    public static String getLogDotCpsKey(Context context) {
        String buildConfigName = AppUtil.getProcessName(context) + ".BuildConfig";
        if (!isClass(buildConfigName)) {
            return "";
        }

        if (!TextUtils.isEmpty(statisticsCpsKey)) {
            return statisticsCpsKey;
        }

        try {
            Class clz = Class.forName(buildConfigName);
            statisticsCpsKey = (String) FieldUtils.readField(
                    FieldUtils.getDeclaredField(clz, "statisticsCpsKey", true), clz, true);
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        }

        return statisticsCpsKey;
    }

    /**
     * Public caches: presetting a non-empty value makes the getters return it without reflection,
     * once the BuildConfig class exists.
     */
    public static String statisticsGid = "";
    public static String statisticsCpsKey = "";
}
