package com.lanrenia.welfaresdk.helper;

/**
 * Channel markers of the third-party reporters (Kuaishou, Toutiao, GDT), and whether each one
 * reports on this channel.
 */
public class ThirdSupportUtil {
    public static final String ks = "ks";
    public static final String jrtt = "jrtt";
    public static final String gdt = "gdt";

    public static boolean ifGDTReport() {
        return CacheHelper.getHelper().isIfGDTSupport();
    }

    public static boolean ifTTReport() {
        return CacheHelper.getHelper().isIfTTSupport();
    }

    public static boolean ifKSReport() {
        return CacheHelper.getHelper().isIfKSSupport();
    }
}
