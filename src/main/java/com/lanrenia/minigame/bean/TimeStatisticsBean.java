package com.lanrenia.minigame.bean;

/**
 * Process-wide online-time settings: the upload interval in seconds and the online switch (both
 * from the /sdk/config response), and whether an activity has started.
 */
public class TimeStatisticsBean {
    private static volatile boolean isActivityStart = false;
    /**
     * Used until the config response gives between_time.
     */
    private static volatile int upLoadTime = 60;
    private static volatile String lianyun_online_switch = "";

    public static boolean isIsActivityStart() {
        return isActivityStart;
    }

    public static void setActivityStart(boolean activityStart) {
        isActivityStart = activityStart;
    }

    public static int getUpLoadTime() {
        return upLoadTime;
    }

    public static void setUploadTime(int time) {
        upLoadTime = time;
    }

    public static void setLianyun_online_switch(String onlineSwitch) {
        lianyun_online_switch = onlineSwitch;
    }
}
