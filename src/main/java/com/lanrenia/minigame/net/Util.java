package com.lanrenia.minigame.net;

import android.content.Context;

import com.lanrenia.minigame.utils.DeviceUtil;
import com.lanrenia.minigame.utils.NetUtils;

import java.util.Map;

public class Util {

    /**
     * The project's one request signature (welfaresdk net.cps.Util, on its Md5) over the entries
     * in the map now, plus the key.
     */
    public static String getSign(Map<String, Object> params, String key) {
        return com.lanrenia.welfaresdk.net.cps.Util.getSign(params, key);
    }

    public static String getMachineImei(Context context) {
        return DeviceUtil.getMachineImei(context);
    }

    public static String getNetType(Context context) {
        return NetUtils.getNetworkState(context);
    }
}
