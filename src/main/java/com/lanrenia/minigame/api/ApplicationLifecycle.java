package com.lanrenia.minigame.api;

import android.app.Application;

import com.lanrenia.minigame.api.params.InitParams;

/**
 * One-time initialisation with the merged InitParams.
 */
public interface ApplicationLifecycle {
    void onApplicationCreate(Application application, InitParams initParams);
}
