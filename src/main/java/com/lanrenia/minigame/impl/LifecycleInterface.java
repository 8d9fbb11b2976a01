/*
 * Lifecycle contract of the statistics facade: one application hook with InitParams, activity
 * hooks that take a Context rather than an Activity, and the permission result. Unlike
 * ActivityLifecycle it has no start or restart hook.
 */
package com.lanrenia.minigame.impl;

import android.app.Application;
import android.content.Context;

import com.lanrenia.minigame.api.params.InitParams;

/**
 * Application and activity lifecycle of the statistics facade (SMGameAPI).
 */
public interface LifecycleInterface {
    void onApplicationCreate(Application application, InitParams params);

    void onActivityCreate(Context activity);

    void onActivityResume(Context activity);

    void onActivityPause(Context activity);

    void onActivityStop(Context activity);

    void onActivityDestroy(Context activity);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
