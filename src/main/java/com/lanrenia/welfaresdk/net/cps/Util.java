package com.lanrenia.welfaresdk.net.cps;

import java.util.Map;
import java.util.TreeMap;

public class Util {

    /**
     * Signature of a request: the lowercase hex MD5 of "k1=v1&k2=v2&...&kn=vn" + key, the entries
     * sorted by name (a null value counts as "").
     */
    public static String getSign(Map<String, ?> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return Md5.encode(sb.append(key == null ? "" : key).toString());
    }
}
