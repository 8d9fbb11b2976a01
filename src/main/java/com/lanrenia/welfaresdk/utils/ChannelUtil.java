/*
 * Resolves the app's channel string and keeps the latest result in mChannel. Once setAdjustChannel
 * has run, getChannel returns adjustChannel directly. Otherwise it tries a value saved in the
 * default SharedPreferences, then adjustChannel (which it then saves), then the caller's default.
 * A saved value counts only when it was stored under the current version code. setChannel turns an
 * empty choice into defaultChannel, which it first forces to "default" if that is empty too.
 */
package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class ChannelUtil {
    private static final String CHANNEL_KEY = "yxchannel";
    /**
     * Holds the version code saved beside the channel, so a value saved by an earlier build is
     * ignored after the version code changes.
     */
    private static final String CHANNEL_VERSION_KEY = "yxchannel_version";
    public static final String DEFAULT_CHANNEL = "default";
    private static final String TAG = "ChannelUtil";
    private static final String TT_CHANNEL = "jrtt_";
    private static final String TT_TEST_CHANNEL = "auto_";
    /**
     * This is what getChannelFromApk returns, and after setAdjustChannel it is the only value
     * getChannel returns.
     */
    public static String adjustChannel = "default";
    public static String defaultChannel = "default";
    /**
     * Set by setAdjustChannel and never cleared here, so from then on getChannel skips preferences
     * and fallbacks.
     */
    private static boolean isInit;
    private static volatile String mChannel;

    /**
     * Matches only the prefixes "jrtt_" and "auto_", so "jrtt_42" gives true, and null or "" gives
     * false.
     */
    public static boolean isNewTTChannel(String channel) {
        if (isEmpty(channel)) {
            return false;
        }
        if (channel.startsWith("jrtt_") || channel.startsWith("auto_")) {
            return true;
        }
        return false;
    }

    public static void setDefaultChannel(Context context, String channel) {
        defaultChannel = channel;
    }

    public static void setAdjustChannel(Context context, String channel) {
        adjustChannel = channel;
        isInit = true;
        // An empty channel is replaced by defaultChannel as it stands at this moment, and a later
        // setDefaultChannel call does not change it.
        if (TextUtils.isEmpty(channel)) {
            adjustChannel = defaultChannel;
        }
    }

    public static String getChannel(Context context) {
        return getChannel(context, defaultChannel);
    }

    public static String getChannel(Context context, String defaultValue) {
        if (isInit) {
            return adjustChannel;
        }
        // Returns "" unless a value was saved under the current version code, which lets the next
        // source decide.
        String channel = getChannelBySharedPreferences(context);
        if (!isEmpty(channel)) {
            setChannel(channel);
            return mChannel;
        }
        String apkChannel = getChannelFromApk(context, CHANNEL_KEY);
        if (!isEmpty(apkChannel)) {
            isNewTTChannel(apkChannel);
            setChannel(apkChannel);
            // Saves the channel together with the current version code, so later calls from the
            // same build take the preferences branch.
            saveChannelBySharedPreferences(context, mChannel);
            return mChannel;
        }
        setChannel(defaultValue);
        return mChannel;
    }

    /**
     * A non-empty argument wins, and otherwise defaultChannel is used, so mChannel is never left
     * empty or null.
     */
    private static void setChannel(String channel) {
        if (!isEmpty(channel)) {
            mChannel = channel;
            return;
        }
        if (isEmpty(defaultChannel)) {
            defaultChannel = "default";
        }
        mChannel = defaultChannel;
    }

    private static String getChannelFromApk(Context context, String channelKey) {
        return adjustChannel;
    }

    private static void saveChannelBySharedPreferences(Context context, String channel) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        // Uses commit, which writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    private static String getChannelBySharedPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        // -1 means the package info lookup failed, and that case is treated the same as having
        // nothing saved.
        if (versionCode == -1) {
            return "";
        }
        int prefsVersion = prefs.getInt(CHANNEL_VERSION_KEY, -1);
        if (prefsVersion == -1) {
            return "";
        }
        // For example, a value saved under version 5 is rejected while the app runs as version 6.
        if (versionCode != prefsVersion) {
            return "";
        }
        return prefs.getString(CHANNEL_KEY, "");
    }

    private static int getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getChannelID(Context context) {
        return getChannel(context);
    }

    /**
     * Only null and zero length count as empty, so a string of spaces is treated as a real
     * channel.
     */
    public static boolean isEmpty(String channelid) {
        return channelid == null || channelid.length() == 0;
    }
}
