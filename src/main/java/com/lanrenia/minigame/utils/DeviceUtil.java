/*
 * Gathers device identifiers and environment strings for the SDK. Several hardware getters return
 * a constant "", so composite IDs are built from the externally set deviceId, the Android ID and
 * Build fields. getAndroidUniqueID returns deviceId when it is set, and otherwise the uppercase
 * hex MD5 of the Android ID. getOldAndroidUniqueID hashes a concatenation that itself begins with
 * that result. Both getPseudoIMEI variants can end in a 15-character string made from Build field
 * lengths.
 */
package com.lanrenia.minigame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {
    public static final String TAG = "DeviceUtil";

    /** 包装后的设备id */
    public static String deviceId;

    public static String getBuildModel() {
        // Removes only plain spaces: "Pixel 7" becomes "Pixel7".
        return Build.MODEL.replace(" ", "");
    }

    public static String getDeviceId(Context context) {
        // Turns a null or empty deviceId into "", so callers can safely call hashCode on the
        // result.
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public static String checkEmpty(String str) {
        // The literal "null" in any letter case also maps to "", e.g. "NULL".
        if (str == null || str.length() == 0 || str.equalsIgnoreCase("null")) {
            return "";
        }
        return str;
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        // Any exception is swallowed, so androidId stays null and becomes "".
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return checkEmpty(androidId);
    }

    public static String getAndroidIdNotEncrypt(Context context) {
        // Reads through Settings.System using the Secure key name. It then falls back to deviceId
        // and finally to getPseudoIMEI(), which always returns at least "35", so the result is
        // never empty.
        String androidId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = getDeviceId(context);
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtil.getPseudoIMEI();
        }
        return androidId;
    }

    /**
     * Returns "" on every device. getPseudoIMEI(Context) therefore always moves on to its later
     * fallbacks.
     */
    public static String getMachineImei(Context context) {
        return "";
    }

    public static String getMachineImei2(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getBTAddress() {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getSimSerialNumber(Context context) {
        return "";
    }

    /**************************** 获取UUid **********************************************/
    public static String getUUID(Context context) {
        String imei = getDeviceId(context);
        String sim = getSimSerialNumber(context);
        // The "" + prefix turns a null Android ID into the text "null", so hashCode cannot throw.
        String androidID = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The int hash is sign-extended to form the UUID's most significant 64 bits.
        long m_szDevIDShort = (androidID).hashCode();
        long m_szImei = (long) imei.hashCode() << 32;
        // getSimSerialNumber returns "", whose hash is 0, so m_szLongID is just the deviceId hash
        // shifted into the upper 32 bits.
        long m_szLongID = sim.hashCode() | m_szImei;
        return new UUID(m_szDevIDShort, m_szLongID).toString();
    }

    public static String getPseudoIMEI() {
        // Each Build field contributes the last digit of its length; a BRAND of "google" (6 chars)
        // adds "6". The result is "35" plus 13 digits, 15 characters in all.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);

        return m_szDevIDShort;
    }

    public static String getGaid() {
        // Same as deviceId, except that null, empty and "null" become "".
        return checkEmpty(deviceId);
    }

    /** 已设置设备id时直接返回，否则返回Android id的MD5大写十六进制串 */
    public static String getAndroidUniqueID(Context context) {
        // An externally set deviceId overrides hashing entirely.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // getAndroidId never returns null, so the digest input is at least "".
        StringBuffer buff = new StringBuffer().append(getAndroidId(context));
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] input = buff.toString().getBytes();
        digest.update(input, 0, buff.toString().length());
        byte[] temp = digest.digest();

        String str = "";
        // Bytes below 0x10 get a leading "0", so the 16-byte MD5 becomes 32 hex chars; 0x0a
        // becomes "0a", then "0A".
        for (int offset = 0; offset < temp.length; offset++) {
            int value = temp[offset] & 0xff;
            if (value <= 0xF)
                str += "0";
            str += Integer.toHexString(value);
        }
        return str.toUpperCase();
    }

    /** 获取老版本设备id */
    public static String getOldDeviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getOldAndroidUniqueID(Context context) {
        // getOldAndroidId returns getAndroidUniqueID, so the input is that 32-char hash (or
        // deviceId), then deviceId, the pseudo IMEI and two empty strings.
        StringBuffer buff = new StringBuffer().append(getOldAndroidId(context));
        buff.append(getOldDeviceId(context));
        buff.append(getPseudoIMEI());
        buff.append(DeviceUtil.getMacAddress(context));
        buff.append(DeviceUtil.getBTAddress());
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] input = buff.toString().getBytes();
        digest.update(input, 0, buff.toString().length());
        byte[] temp = digest.digest();

        String str = "";
        for (int offset = 0; offset < temp.length; offset++) {
            int value = temp[offset] & 0xff;
            if (value <= 0xF)
                str += "0";
            str += Integer.toHexString(value);
        }
        return str.toUpperCase();
    }

    public static String getOldAndroidId(Context context) {
        return getAndroidUniqueID(context);
    }

    /**
     * Builds a WebView, so it must run where a WebView may be created, normally the main thread.
     */
    public static String getUserAgent(Context context) {
        // The WebView is created only to read its default user agent string, then destroyed.
        WebView webView = new WebView(context);
        webView.layout(0, 0, 0, 0);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        webView.destroy();

        return ua;
    }

    /**
     * 检测应用是否安装
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Linear scan with a case-sensitive exact match. A null packageName never matches, so the
        // method returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取PseudoIMEI
     */
    public static String getPseudoIMEI(Context context) {
        String imei = "";
        try {
            imei = getMachineImei(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A candidate is accepted only if it is longer than 4 characters; a 4-char value is
        // rejected.
        if (imei != null && !TextUtils.isEmpty(imei) && imei.length() > 4) {
            return imei;
        }
        // Tries getImsi, which returns "", and then the externally set deviceId.
        imei = getImsi(context);
        if (TextUtils.isEmpty(imei)) {
            imei = getDeviceId(context);
        }
        if (imei != null && !TextUtils.isEmpty(imei) && imei.length() > 4) {
            return imei;
        }
        // Produces the same 15-character string as getPseudoIMEI().
        return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
    }

    /**
     * 获取系统版本号
     */
    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String get7477SmallGameDeciceId(Context context) {
        // Delegates to getAndroidUniqueID, so it has the same deviceId-or-MD5 result.
        return getAndroidUniqueID(context);
    }

}
