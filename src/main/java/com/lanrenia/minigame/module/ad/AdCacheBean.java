package com.lanrenia.minigame.module.ad;

import android.app.Activity;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.utils.AppUtil;

/**
 * An ad request queued by AdDispatcher until the ad module is ready.
 */
public class AdCacheBean {
    final Activity activity;
    final CommonAdParams commonAdParams;
    final AdCallback callback;

    private AdCacheBean(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        this.activity = activity;
        this.commonAdParams = commonAdParams;
        this.callback = callback;
    }

    public static AdCacheBean getAdCacheBean(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        return new AdCacheBean(activity, commonAdParams, callback);
    }

    /**
     * True while the requesting activity is neither finishing nor destroyed.
     */
    public boolean isActivePage() {
        return AppUtil.isActive(activity);
    }
}
