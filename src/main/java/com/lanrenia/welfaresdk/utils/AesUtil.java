/*
 * Static encrypt and decrypt helpers keyed by a password string, where the one-argument encrypt
 * passes the PASSWORD constant to the two-argument form. As written, both encrypt forms and the
 * two-argument decrypt return an empty string, and the one-argument decrypt returns its input
 * unchanged.
 */
package com.lanrenia.welfaresdk.utils;

public class AesUtil {
    public static final String PASSWORD = "YOUR_AES_PASSWORD";

    /**
     * Writes each byte as two lowercase hex digits, so the byte 10 becomes "0a", and a null array
     * gives "".
     */
    private static String byteArrayToHexString(byte[] b) {
        StringBuilder resultSb = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++) {
            // Masking with 255 turns a negative byte such as -1 into 255, which prints as "ff".
            int v = b[i] & 255;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                resultSb.append('0');
            }
            resultSb.append(hv);
        }
        return resultSb.toString().toLowerCase();
    }

    public static String encrypt(String content) {
        return encrypt(content, PASSWORD);
    }

    public static String encrypt(String content, String password) {
        String result = "";
        return result;
    }

    public static String decrypt(String content) {
        return content;
    }

    public static String decrypt(String content, String password) {
        return "";
    }
}
