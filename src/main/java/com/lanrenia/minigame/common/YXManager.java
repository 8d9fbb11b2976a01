/*
 * Singleton fan-out of lifecycle events: each hook walks observerList in registration order and
 * calls the same hook on each observer implementing the matching interface, skipping the others.
 * An object may therefore receive only application events, only activity events, or both.
 * Observers stay for the life of the process; there is no way to remove one. The list has no
 * locking, so registering while a dispatch runs on another thread, or from inside an observer's
 * callback, can make the loop throw ConcurrentModificationException.
 */
package com.lanrenia.minigame.common;

import android.app.Activity;
import android.app.Application;

import com.lanrenia.minigame.api.ActivityLifecycle;
import com.lanrenia.minigame.api.ApplicationLifecycle;
import com.lanrenia.minigame.api.params.InitParams;

import java.util.ArrayList;

/**
 * Bus for the non-ad modules (statistics, YiDun, the Huawei fix). It forwards the application and
 * activity lifecycle to every registered observer implementing the matching interface. Ad modules
 * register on YXSubject instead.
 */
public class YXManager implements ActivityLifecycle, ApplicationLifecycle {
    /**
     * Volatile for double-checked locking: other threads see either null or a fully built
     * instance.
     */
    private static volatile YXManager instance;

    // Registration order is dispatch order.
    private final ArrayList<Object> observerList = new ArrayList<>();

    private YXManager() {
    }

    public static YXManager getInstance() {
        if (instance == null) {
            synchronized (YXManager.class) {
                if (instance == null) {
                    instance = new YXManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null and already registered (equal) observers are ignored.
     */
    public void registerObserver(Object observer) {
        // contains uses equals, so equal observers count once and each is called once per event.
        if (observer != null && !observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    @Override
    public void onApplicationCreate(Application application, InitParams initParams) {
        // An observer implementing both interfaces is reached by this loop and by each activity
        // loop.
        for (Object observer : observerList) {
            if (observer instanceof ApplicationLifecycle) {
                ((ApplicationLifecycle) observer).onApplicationCreate(application, initParams);
            }
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityCreate(activity);
            }
        }
    }

    @Override
    public void onActivityStart(Activity activity) {
        // Observers that do not override the default onActivityStart get a no-op here, as with
        // restart below.
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityStart(activity);
            }
        }
    }

    @Override
    public void onActivityRestart(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityRestart(activity);
            }
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityResume(activity);
            }
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityPause(activity);
            }
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityStop(activity);
            }
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        for (Object observer : observerList) {
            if (observer instanceof ActivityLifecycle) {
                ((ActivityLifecycle) observer).onActivityDestroy(activity);
            }
        }
    }
}
