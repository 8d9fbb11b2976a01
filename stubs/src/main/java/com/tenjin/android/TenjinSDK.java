// Stand-in for the Tenjin SDK: records and logs every call it is given (TenjinSDK.calls).
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TenjinSDK {
    private static final String TAG = "TenjinSDK";
    /** Every call made, in order, e.g. "getInstance null", "optOutParams [imei]", "connect". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static TenjinSDK instance;

    public enum AppStoreType {
        googleplay
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        record("getInstance " + apiKey);
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    public void optOutParams(String[] params) {
        record("optOutParams " + Arrays.toString(params));
    }

    public void setAppStore(AppStoreType appStore) {
        record("setAppStore " + appStore);
    }

    public void connect() {
        record("connect");
    }

    public void eventWithName(String name) {
        record("eventWithName " + name);
    }

    private static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }
}
