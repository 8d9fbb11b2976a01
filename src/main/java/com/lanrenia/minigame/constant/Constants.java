package com.lanrenia.minigame.constant;

/**
 * Preference keys; the same strings as com.lanrenia.minigame.Constants, which other code uses
 * for the same entries.
 */
public class Constants {
    public static final String MNG_GID = "MNG_GID";
    public static final String MNG_APPKEY = "MNG_APPKEY";
    public static final String MNG_CHANNL = "MNG_CHANNL";
}
