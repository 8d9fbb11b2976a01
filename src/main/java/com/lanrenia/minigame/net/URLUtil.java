/*
 * Turns a parameter map into a URL query string whose pairs follow the map's iteration order.
 */
package com.lanrenia.minigame.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class URLUtil {

    /**
     * "?k1=v1&k2=v2", keys and values URL-encoded as UTF-8 (a null value is sent empty); "" for
     * an empty map.
     */
    public static String map2get(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // The first pair gets '?' and later ones '&', so {q="a b", n=null} yields
                // "?q=a+b&n=".
                sb.append(sb.length() == 0 ? '?' : '&').append(encode(e.getKey()))
                        .append('=').append(encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this wrap into an unchecked
            // exception is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
