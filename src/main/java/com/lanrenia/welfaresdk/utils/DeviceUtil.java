/*
 * Collects device and system identifiers as strings, mapping missing or unreadable values to ""
 * through checkEmpty. The public deviceId field, which no method here assigns, feeds getDeviceId
 * and getGaid. The composite getters chain lookups, falling back from IMEI-style getters to
 * deviceId and then to either an MD5 hex of the Android ID or a pseudo IMEI built from Build field
 * lengths. getUUID instead folds the hash codes of three identifiers into one UUID.
 */
package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    public static String deviceId;

    public static String getBuildModel() {
        // Strips every space, so a model of "Pixel 7" becomes "Pixel7".
        return Build.MODEL.replace(" ", "");
    }

    public static String getDeviceId(Context context) {
        return checkEmpty(deviceId);
    }

    public static String checkEmpty(String id) {
        // The literal "null" in any letter case also maps to "", so "NULL" becomes "".
        if (id == null || id.length() == 0 || id.equalsIgnoreCase("null")) {
            return "";
        }
        return id;
    }

    public static String getPhoneNumber(Context context) {
        String phoneNumber;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        // Reading the line number without the needed phone permission throws SecurityException,
        // and that case becomes "".
        try {
            phoneNumber = checkEmpty(tm.getLine1Number());
        } catch (SecurityException e) {
            phoneNumber = "";
        }
        return phoneNumber;
    }

    public static String getSimSerialNumber(Context context) {
        String simSerialNumber;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        try {
            simSerialNumber = checkEmpty(tm.getSimSerialNumber());
        } catch (SecurityException e) {
            simSerialNumber = "";
        }
        return simSerialNumber;
    }

    public static String getAndroidId(Context context) {
        String id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            id = null;
        }
        return checkEmpty(id);
    }

    public static String getAndroidIdNotEncrypt(Context context) {
        // Reads from Settings.System rather than Settings.Secure as getAndroidId does, then falls
        // back to deviceId and finally to the pseudo IMEI.
        String idStr = Settings.System.getString(context.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(idStr)) {
            idStr = getDeviceId(context);
        }
        if (TextUtils.isEmpty(idStr)) {
            return getPseudoIMEI();
        }
        return idStr;
    }

    public static String getUUID(Context context) {
        // getDeviceId and getSimSerialNumber return "" rather than null, so the hashCode calls
        // below are always made on a non-null string.
        String devId = getDeviceId(context);
        String simSerialNumber = getSimSerialNumber(context);
        // Most significant bits from the Android id, least significant from device id and SIM serial
        long mostSigBits = getAndroidId(context).hashCode();
        // The int hash codes widen to long with sign extension, so a negative SIM serial hash sets
        // all upper 32 bits and covers the device id part. When both strings are empty, both
        // hashes are 0 and leastSigBits is 0.
        long leastSigBits = ((long) devId.hashCode() << 32) | simSerialNumber.hashCode();
        UUID uuid = new UUID(mostSigBits, leastSigBits);
        return uuid.toString();
    }

    // Pseudo IMEI built from the lengths of the build properties
    public static String getPseudoIMEI() {
        // Produces 15 characters: "35" and then 13 digits. For example, a MODEL of "Pixel 7" has
        // length 7 and adds the digit 7.
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
    }

    public static String getGaid() {
        return checkEmpty(deviceId);
    }

    public static String getAndroidUniqueID(Context context) {
        // A non-empty deviceId is returned as is; only when it is empty is the MD5 of the Android
        // ID computed.
        if (!TextUtils.isEmpty(getGaid())) {
            return deviceId;
        }
        String md5str = "";
        String androidIdStr = new StringBuffer().append(getAndroidId(context)).toString();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(androidIdStr.getBytes(), 0, androidIdStr.length());
        byte[] m = md.digest();
        // An MD5 digest has 16 bytes, and each becomes two hex digits with a leading zero when the
        // value is 15 or less. This yields 32 characters, upper-cased on return, so the byte 0x0A
        // becomes "0A".
        for (int i = 0; i < m.length; i++) {
            int u = m[i] & 255;
            if (u <= 15) {
                md5str = md5str + "0";
            }
            md5str = md5str + Integer.toHexString(u);
        }
        return md5str.toUpperCase();
    }

    public static String getOldAndroidUniqueID(Context context) {
        return getAndroidUniqueID(context);
    }

    public static String getOldAndroidId(Context context) {
        return getAndroidId(context);
    }

    public static String getOldDeviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getUserAgent(Context context) {
        // Builds a new WebView on each call, which Android requires to happen on the main thread,
        // and destroys it once the string is read.
        WebView webView = new WebView(context);
        webView.layout(0, 0, 0, 0);
        String ua = webView.getSettings().getUserAgentString();
        webView.destroy();
        return ua;
    }

    public static boolean isAppAvilible(Context context, String packageName) {
        // Scans the full installed package list and needs an exact, case-sensitive package name
        // match.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String get7477DeviceId(Context context) {
        // The fallback order is the first IMEI, then deviceId, then the MD5-based id, which is
        // never empty because its final step always yields 32 hex characters.
        String deviceId2 = getMachineImei1(context);
        if (TextUtils.isEmpty(deviceId2)) {
            deviceId2 = getDeviceId(context);
        }
        if (TextUtils.isEmpty(deviceId2)) {
            return getAndroidUniqueID(context);
        }
        return deviceId2;
    }

    public static String getPseudoIMEI(Context context) {
        String deviceId2 = getMachineImei1(context);
        // A candidate of four characters or fewer is treated like a missing one, so "1234" falls
        // through to the next source.
        if (deviceId2 == null || TextUtils.isEmpty(deviceId2) || deviceId2.length() <= 4) {
            String deviceId3 = getImsi(context);
            if (TextUtils.isEmpty(deviceId3)) {
                deviceId3 = getDeviceId(context);
            }
            if (deviceId3 == null || TextUtils.isEmpty(deviceId3) || deviceId3.length() <= 4) {
                // Uses the same 15-character formula as the no-argument getPseudoIMEI.
                return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
            }
            return deviceId3;
        }
        return deviceId2;
    }

    public static String getAndroidOSVersion() {
        // Prefixes the release string, so release "13" gives "android13".
        return "android" + Build.VERSION.RELEASE;
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getBTAddress() {
        return "";
    }

    public static String getMachineImei1(Context context) {
        return "";
    }

    public static String getMachineImei2(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }
}
