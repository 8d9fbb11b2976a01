package com.lanrenia.minigame.utils;

import android.util.Log;

/**
 * SDK debug logging, on only when initLog(true) was called.
 */
public class LogUtils {
    private static volatile boolean debug = false;

    public static void initLog(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
