/*
 * Reports configured game events to Tenjin and Firebase Analytics through one process-wide
 * instance. onApplicationCreate must run first. It gets the Firebase instance, copies
 * initParams.adjustEvent into the key-to-name map, starts reading the Google advertising ID, and
 * creates and connects the Tenjin SDK. onEvent then looks each key up in that map. Unmapped keys
 * are dropped; a mapped key is logged to Firebase under the key itself and to Tenjin under the
 * mapped name. The activity lifecycle callbacks do nothing.
 */
package com.lanrenia.minigame.channel.tenjin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;
import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.callback.OnDeviceIdsRead;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.tenjin.utils.Util;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.minigame.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class TenjinApi implements ApplicationLifecycle, ActivityLifecycle {
    private static final String TAG = "MiniGameSDK";
    private static volatile TenjinApi instance;
    /**
     * Event key to Tenjin event name, filled only by setEvent; it stays empty until
     * onApplicationCreate runs, so onEvent drops everything before then.
     */
    private final Map<String, String> map = new HashMap<>();
    private TenjinSDK tenjinSDK;
    private FirebaseAnalytics firebaseAnalytics = null;
    private TenjinApi() {
        Log.d(TAG, "TenjinApi() called");
    }

    public static TenjinApi getInstance() {
        if (instance == null) {
            synchronized (TenjinApi.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new TenjinApi();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 key，事件标识，上报该事件（仅上报已配置的 key）
     *
     * @param key 事件标识
     */
    public void onEvent(String key) {
        // A key with no entry, or one mapped to an empty name, reaches neither Firebase nor
        // Tenjin; for example, with map {"level_up": "lvl"}, onEvent("login") returns here.
        if (TextUtils.isEmpty(getEvent(key))){
            return;
        }
        Log.d(TAG, "onEvent() called with: eventType = [" + key + "]");
        // Firebase receives the key itself, with a fixed value parameter of 1; Tenjin receives the
        // mapped value.
        onFirebaseAnalytics(key);
        // tenjinSDK is assigned only near the end of onApplicationCreate, after the map is filled,
        // so this check covers calls made before that assignment.
        if (!TextUtils.isEmpty(key) && tenjinSDK != null) {
            Log.d(TAG, "onEvent() called with: eventType = [" + key + "]");
            tenjinSDK.eventWithName(getEvent(key));
        } else {
            Log.e(TAG, "onEvent: tenjinSDK 或 eventType为空");
        }
    }

    private String getEvent(String key) {
        return map.get(key);
    }

    /**
     * Does nothing until onApplicationCreate has set firebaseAnalytics; each event carries VALUE =
     * 1.
     */
    private void onFirebaseAnalytics(String event) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);
        firebaseAnalytics.logEvent(event, bundle);
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onActivityRestart(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        // With a null application or null initParams, neither SDK is set up and the map stays
        // empty, so every later onEvent returns at its first check.
        if (application == null) {
            return;
        }
        if (initParams == null) {
            return;
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        setEvent(initParams.adjustEvent);
        // The advertising ID arrives through the callback, later when called on the main thread,
        // and may be "" when it cannot be read; it is saved under "google_ad_id" and forwarded to
        // the attribution decoration only if one exists.
        Util.getGoogleAdId(application, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                Log.d(TAG, "onGoogleAdIdRead() called with: googleAdId = [" + googleAdId + "]");
                SPUtil.save(application, "google_ad_id", googleAdId);
                if (ModuleUtil.getApkAttributionDecoration() != null) {
                    ModuleUtil.getApkAttributionDecoration().onGoogleAdIdRead(googleAdId);
                }
            }
        });
        // initParams.adjustToken is passed as the Tenjin key; the opt-out list and app store are
        // set before connect() so they apply to the connection.
        tenjinSDK = TenjinSDK.getInstance(application,initParams.adjustToken);
        tenjinSDK.optOutParams(new String[] {"imei"});
        tenjinSDK.setAppStore(TenjinSDK.AppStoreType.googleplay);
        tenjinSDK.connect();
    }

    /**
     * Merges into the existing map, so a repeated key takes the newer name and no entries are
     * removed; a null map is ignored.
     */
    private void setEvent(Map<String, String> eventMap) {
        if (eventMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry : eventMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
    }
}
