package com.lanrenia.welfaresdk.helper;

import android.content.Context;

/**
 * Looks the app's resources up by name, so SDK code needs no R class.
 */
public class RHelper {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int layout(String name) {
        return sContext.getResources().getIdentifier(name, "layout", sContext.getPackageName());
    }
}
