/*
 * Reads the Google advertising ID and hands it to an OnDeviceIdsRead callback, keeping the
 * blocking Play services lookup off the main thread. Off the main looper, it reads synchronously
 * and calls back on the calling thread. On the main looper, it runs the read in
 * AsyncTaskExecutor's doInBackground and calls back from onPostExecute. The private overload turns
 * any failure into "".
 */
package com.lanrenia.minigame.channel.tenjin.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lanrenia.minigame.api.callback.OnDeviceIdsRead;
import com.lanrenia.minigame.net.AsyncTaskExecutor;

import java.io.IOException;

public class Util {


    /**
     * 获取 google AdId
     *
     * @param context 上下文
     */
    public static void getGoogleAdId(final Context context, final OnDeviceIdsRead onDeviceIdRead) {
        // With no callback there is nowhere to deliver the ID, so nothing is read at all.
        if (onDeviceIdRead == null) {
            return;
        }
        // AdvertisingIdClient.getAdvertisingIdInfo blocks, so only calls from the main looper take
        // the background path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            onDeviceIdRead.onGoogleAdIdRead(getGoogleAdId(context));
            return;
        }
        new AsyncTaskExecutor<Context, String>() {
            @Override
            protected String doInBackground(Context... contexts) {
                return getGoogleAdId(contexts[0]);
            }

            @Override
            protected void onPostExecute(String googleAdId) {
                onDeviceIdRead.onGoogleAdIdRead(googleAdId);
            }
        }.execute(context);
    }
    /**
     * 获取 google AdId
     *
     * @param context 上下文
     */
    private static String getGoogleAdId(Context context) {
        String googleAdId = null;
        try {
            // IO and Play services errors are swallowed and leave googleAdId null.
            googleAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException |
                 GooglePlayServicesRepairableException e) {
        }
        // Null and empty both become "", so callers never receive null from this method.
        if (TextUtils.isEmpty(googleAdId)) {
            googleAdId = "";
        }
        return googleAdId;
    }
}
