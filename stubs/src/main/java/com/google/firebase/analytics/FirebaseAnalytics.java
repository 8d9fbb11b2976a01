// Stand-in for Firebase Analytics: records and logs every event it is given
// (FirebaseAnalytics.loggedEvents).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    /** Every logged event as "name Bundle[{key=value}]", in order. */
    public static final List<String> loggedEvents = new CopyOnWriteArrayList<>();
    private static FirebaseAnalytics instance;

    public static final class Param {
        public static final String VALUE = "value";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String event = name + " " + params;
        loggedEvents.add(event);
        Log.i(TAG, "logEvent " + event);
    }
}
