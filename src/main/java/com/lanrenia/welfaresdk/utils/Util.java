/*
 * Static helpers: a call-interval throttle, a signing pass-through, a coarse network-type label
 * and a hard exit. The throttle keeps one timestamp for the whole process, so every caller of
 * isIntervalTime shares it.
 */
package com.lanrenia.welfaresdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Map;

public class Util {
    /**
     * Starts at 0, so the first call sees a huge gap and returns false.
     */
    private static long lastTime = 0L;

    /**
     * True when the previous call was less than ms ago; every call records the time.
     */
    public static synchronized boolean isIntervalTime(long ms) {
        long now = System.currentTimeMillis();
        // Example with ms 500: calls at 1000 and 1300 return false then true; the time is recorded
        // even on true, so calls every 400 ms keep returning true.
        boolean inInterval = now - lastTime < ms;
        lastTime = now;
        return inInterval;
    }

    /**
     * The request signature (see net.cps.Util.getSign).
     */
    public static String getSign(Map<String, Object> params, String key) {
        return com.lanrenia.welfaresdk.net.cps.Util.getSign(params, key);
    }

    /**
     * The connection type without the operator: "wifi", "2g", "3g", "4g", "5g", "mobile" or
     * "none".
     */
    public static String getNetworkTypeNoProvider(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other connected type is labelled "mobile", the same label as an unknown cellular
        // subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // The subtype is read only for TYPE_MOBILE, which the checks above guarantee.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * Finishes the activity's task and ends the process.
     */
    public static void exitApp(Activity activity) {
        // Closes the task's activities first, then killProcess ends this process at once.
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
