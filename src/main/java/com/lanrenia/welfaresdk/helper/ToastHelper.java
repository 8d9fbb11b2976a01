/*
 * Shows short toasts from any thread by posting them to the main looper, using the application
 * context held by CacheHelper.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; shown on the main thread.
 */
public class ToastHelper {

    public static void show(final String msg) {
        final Context context = CacheHelper.getHelper().getApplicationContext();
        // Before CacheHelper holds a context, the message is dropped without any error.
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
