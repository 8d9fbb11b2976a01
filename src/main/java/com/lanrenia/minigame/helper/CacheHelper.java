/*
 * Eagerly created singleton holding one Context; the volatile field makes a value set on one
 * thread visible on others. A later set replaces it, and readers must handle null.
 */
package com.lanrenia.minigame.helper;

import android.content.Context;

/**
 * Holds the application context; null until MiniGameAPI.initApplication sets it.
 */
public class CacheHelper {
    private static final CacheHelper INSTANCE = new CacheHelper();
    private volatile Context applicationContext;

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
