package com.lanrenia.minigame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String storage in the preferences file named by mPrefsName (read at every call), shared with
 * the other two SPUtil classes.
 */
public class SPUtil {
    public static String mPrefsName = "minigame";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * "" for a missing key.
     */
    public static String get(Context context, String key) {
        return get(context, key, "");
    }

    public static String get(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }
}
