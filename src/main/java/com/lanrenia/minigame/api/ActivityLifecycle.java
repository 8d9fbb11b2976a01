package com.lanrenia.minigame.api;

import android.app.Activity;

/**
 * Per-activity hooks forwarded by YXSubject and YXManager to their observers.
 */
public interface ActivityLifecycle {
    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    /**
     * Start and restart are forwarded by YXManager only, so they default to no-ops.
     */
    default void onActivityStart(Activity activity) {
    }

    default void onActivityRestart(Activity activity) {
    }
}
