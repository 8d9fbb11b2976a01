/*
 * Keeps signing reachable from the utils package while sharing one implementation with net.Util.
 */
package com.lanrenia.minigame.utils;

import java.util.Map;

public class Util {

    /**
     * The same signature as com.lanrenia.minigame.net.Util.getSign.
     */
    public static String getSign(Map<String, Object> params, String key) {
        return com.lanrenia.minigame.net.Util.getSign(params, key);
    }
}
