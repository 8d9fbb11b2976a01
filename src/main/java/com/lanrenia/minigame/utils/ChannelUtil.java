/*
 * Works out which channel string the SDK reports, trying sources in a fixed order. A value given
 * to setAdjustChannel wins outright. Otherwise a channel cached in the default SharedPreferences
 * is used, but only while its stored version code matches the installed app. Failing that,
 * getChannelFromApk supplies a value, which is then cached together with the current version code,
 * and the caller's default is the last resort. All of this state lives in static fields, so
 * setAdjustChannel has to run before getChannel if the preference lookup is to be skipped.
 */
package com.lanrenia.minigame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 渠道管理
 */
public class ChannelUtil {
    private static final String TAG = "ChannelUtil";

    private static final String TT_CHANNEL = "jrtt_";
    private static final String TT_TEST_CHANNEL = "auto_";

    // 渠道缓存key
    private static final String CHANNEL_KEY = "yxchannel";
    // 渠道缓存主版本号
    private static final String CHANNEL_VERSION_KEY = "yxchannel_version";
    public static final String DEFAULT_CHANNEL = "default";

    /**
     * Holds the last value resolved by setChannel. It is volatile, so a write on one thread is
     * seen by getChannel on another.
     */
    private static volatile String mChannel;

    public static String defaultChannel = DEFAULT_CHANNEL;
    public static String adjustChannel = DEFAULT_CHANNEL;

    /**
     * Set only by setAdjustChannel. Once it is true, getChannel never reads preferences again.
     */
    private static boolean isInit;

    /**
     * 是否为头条渠道
     */
    public static boolean isNewTTChannel(String channel) {
        // Null or empty gives false. The prefix test is case-sensitive: "jrtt_a" matches, "JRTT_a"
        // does not.
        if (isEmpty(channel)) {
            return false;
        }
        if (channel.startsWith(TT_CHANNEL)) {
            return true;
        }

        if (channel.startsWith(TT_TEST_CHANNEL)) {
            return true;
        }

        return false;
    }

    /**
     * 设置默认渠道，常规的平台传default
     */
    public static void setDefaultChannel(Context context, String defaultChannel) {
        // The context is unused. An empty value stored here is later replaced with DEFAULT_CHANNEL
        // by setChannel.
        ChannelUtil.defaultChannel = defaultChannel;
    }

    /**
     * 设置adjust渠道，常规的平台传default
     */
    public static void setAdjustChannel(Context context, String adjustChannel) {
        ChannelUtil.adjustChannel = adjustChannel;
        // Set even for an empty argument. In that case defaultChannel is copied at this moment, so
        // a later setDefaultChannel does not change adjustChannel.
        isInit = true;
        if (TextUtils.isEmpty(adjustChannel)) {
            ChannelUtil.adjustChannel = defaultChannel;
        }
    }

    public static String getChannel(Context context) {
        // Falls back to whatever defaultChannel holds at call time.
        return getChannel(context, defaultChannel);
    }

    /**
     * 获取渠道号（必须有默认值）
     */
    public static String getChannel(Context context, String defChannel) {
        if (isInit) {
            return adjustChannel;
        }

        String channel = null;
        // Returns "" when the cache is missing or was written under another version code.
        channel = getChannelBySharedPreferences(context);
        if (!isEmpty(channel)) {
            setChannel(channel);
            return mChannel;
        }

        // Returns adjustChannel. Because that field starts as "default", this branch is taken
        // unless it was set to null or empty directly.
        channel = getChannelFromApk(context, CHANNEL_KEY);
        if (!isEmpty(channel)) {
            isNewTTChannel(channel);
            setChannel(channel);

            // Stores the channel with the current version code, so the next call takes the
            // preference path.
            saveChannelBySharedPreferences(context, mChannel);
            return mChannel;
        }
        // An empty defChannel falls through to defaultChannel, or to "default" if that is empty
        // too.
        setChannel(defChannel);
        return mChannel;
    }

    private static void setChannel(String channel) {
        // Example: setChannel(null) while defaultChannel is "" rewrites the public defaultChannel
        // to "default" and returns that.
        if (!isEmpty(channel)) {
            mChannel = channel;
        } else {
            if (isEmpty(defaultChannel)) {
                defaultChannel = DEFAULT_CHANNEL;
            }
            mChannel = defaultChannel;
        }
    }

    private static String getChannelFromApk(Context context, String channelKey) {
        return adjustChannel;
    }

    /**
     * 存取渠道信息
     */
    private static void saveChannelBySharedPreferences(Context context, String channel) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取SharedPreferences渠道信息，如果版本变动直接返回空串
     */
    private static String getChannelBySharedPreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        // -1 is the sentinel from getVersionCode when the package lookup fails; no cache is
        // trusted then.
        if (versionCode == -1) {
            return "";
        }

        // A default of -1 marks a version entry that was never written.
        int versionCodeSp = preferences.getInt(CHANNEL_VERSION_KEY, -1);
        if (versionCodeSp == -1) {
            return "";
        }

        // Example: cached under version 12 while running 13 gives "", so getChannel re-resolves
        // the channel and overwrites the cache.
        if (versionCode != versionCodeSp) {
            return "";
        }

        return preferences.getString(CHANNEL_KEY, "");
    }

    /**
     * 获取APP主版本号
     */
    private static int getVersionCode(Context context) {
        try {
            // On NameNotFoundException the trace is printed and -1 is returned.
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 是否是头条渠道
     */
    public static boolean isTtChannel(String channel) {
        if (isEmpty(channel)) {
            return false;
        }
        // A substring match, unlike the prefix test in isNewTTChannel: "x_sdk_jrtt_1" matches.
        if (channel.contains("sdk_jrtt")) {
            return true;
        }
        return false;
    }

    /**
     * 是否是广点通渠道
     */
    public static boolean isGdtChannel(String channel) {
        if (isEmpty(channel)) {
            return false;
        }
        // A substring match, so "sdk_gdt" anywhere in the string counts.
        if (channel.contains("sdk_gdt")) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only strings count as non-empty here.
        return text == null || text.length() == 0;
    }
}
