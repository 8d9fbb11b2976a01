/*
 * Computes MD5 digests, or MD2 for files, and renders them as lowercase hex. String input is
 * encoded as UTF-8 and hashed by encode, which formats the digest through the nibble table in
 * toHexString. encrypt gives the same text using Integer.toHexString with zero padding.
 * encode16Bit keeps the middle 16 characters of the 32-character MD5 hex, and file streams a file
 * through the digest named by TYPE.
 */
package com.lanrenia.welfaresdk.net.cps;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /**
     * Digest names for file; getValue is passed straight to MessageDigest.getInstance.
     */
    public enum TYPE {
        MD2("MD2"), MD5("MD5");

        private final String value;

        TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static final String TAG = Md5.class.getSimpleName();
    private static final String ALGORITHM = "MD5";

    /**
     * Hex字符数组
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * Returns characters 8 to 23 of the 32-character hex, which is the hex of digest bytes 4 to
     * 11.
     */
    public static String encode16Bit(String data) {
        String md5 = encode(data);
        return md5.substring(8, 24);
    }


    /**
     * 对字符串进行MD5加密
     *
     * @param data 需要加密的字符串
     * @return 已经加密的字符串
     */
    public static String encode(String data) {
        return encode(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns an empty string instead of throwing if the runtime lacks MD5.
     */
    public static String encode(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(ALGORITHM);
            md.update(data);
            byte[] digest = md.digest();
            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Produces the same hex as encode(byte[]) but pads by hand: byte 0x0A gives "a" from
     * Integer.toHexString and is written as "0a". The 0xFF mask turns a negative byte such as -1
     * into 255, written "ff". If MD5 is missing, the empty buffer is returned.
     */
    public static String encrypt(byte[] data) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance(ALGORITHM);// 加密的方式

            md.reset();
            md.update(data);
            byte[] digest = md.digest();

            for (int i = 0; i < digest.length; i++) {
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    /**
     * Each byte becomes two characters, high nibble first. Masking with 0xf0 before the unsigned
     * shift drops the sign bits the byte gains when widened to int: for -1 (0xFF) both indexes are
     * 15, giving "ff".
     */
    private static String toHexString(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);

        for (int i = 0; i < digest.length; i++) {
            // 取高4位
            sb.append(HEX_DIGITS[(digest[i] & 0xf0) >>> 4]);
            // 取低4位
            sb.append(HEX_DIGITS[digest[i] & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Reads the file in 8192-byte chunks, so the whole file is never held in memory. On any
     * failure, such as a missing file or an unknown algorithm, the file's path is returned in
     * place of a hash. The stream is closed in finally whenever it was opened.
     */
    public static String file(Md5.TYPE type, File file) {
        String value = null;
        FileInputStream inputStream = null;

        try {
            MessageDigest digest = MessageDigest.getInstance(type.getValue());
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];

            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }

            // Two hex characters per byte, leading zeros kept.
            value = toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            value = file.getPath();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }


}
