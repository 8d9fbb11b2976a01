/*
 * Static on/off gate over android.util.Log with one default tag; nothing is written until
 * setSwitch(true), and the switch holds for the whole process.
 */
package com.lanrenia.welfaresdk.utils;

import android.util.Log;

/**
 * The SDK's log, silent unless switched on.
 */
public class Logger {
    private static final String TAG = "WelfareSDK";
    private static boolean isOpen = false;

    public static void setSwitch(boolean open) {
        isOpen = open;
    }

    public static void d(String msg) {
        // String.valueOf logs a null msg as "null" instead of passing null to Log.
        if (isOpen) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isOpen) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isOpen) Log.e(tag, String.valueOf(msg));
    }
}
