package com.lanrenia.minigame.utils;

import android.content.Context;

public class NetUtils {

    /**
     * The connection type for network_state: "wifi", "2g" … "5g", "mobile" or "none" (the
     * welfare SDK's reading of it).
     */
    public static String getNetworkState(Context context) {
        return com.lanrenia.welfaresdk.utils.Util.getNetworkTypeNoProvider(context);
    }
}
