package com.lanrenia.welfaresdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanrenia.welfaresdk.helper.CacheHelper;

/**
 * SharedPreferences of the SDK. The file is the one named by mPrefsName at the time of each call
 * (shared with the minigame SPUtils); every value is stored as a String.
 */
public class SPUtil {
    public static String mPrefsName = "minigame";

    private static SharedPreferences prefs() {
        Context context = CacheHelper.getHelper().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void save(String key, boolean value) {
        save(key, String.valueOf(value));
    }

    /**
     * "" for a missing key or when no context is set yet.
     */
    public static String get(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString(key, "");
    }

    public static boolean get(String key, boolean defValue) {
        String value = get(key);
        return TextUtils.isEmpty(value) ? defValue : Boolean.parseBoolean(value);
    }

    public static long get(String key, long defValue) {
        try {
            return Long.parseLong(get(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
