/*
 * Abstract contract for MiniGameSDK implementations, with no state or code of its own. It groups
 * application setup, the online-time upload, activity hooks, CPS and media reports of installs,
 * registrations, logins, ad clicks, purchases, roles and levels, GDT setup and config requests.
 * Any order of calls or threading is left to the implementation.
 */
package com.lanrenia.minigame.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.net.Callback1;

/**
 * The contract of MiniGameSDK: CPS reports, online-time upload and ad parameters.
 */
public abstract class MiniGameSDKImpl {
    public abstract void initApplication(Application application, InitParams params);

    /**
     * Paired with stopTimeUpload; the upload interval is not a parameter here.
     */
    public abstract void startTimeUpload(Context context);

    public abstract void stopTimeUpload();

    public abstract void onCreate(Activity activity);

    public abstract void install(Context context);

    public abstract void setUserUniqueID(Context context, String userId);

    public abstract void register(Context context, String openId, String nickName, int gender);

    public abstract void registerCps(Context context, String openId, String nickName, int gender);

    public abstract void registerMedia(Context context, String openId, String nickName, int gender, String reportWay);

    public abstract void registerBehavior(Context context, String openId, String nickName, int gender, String behavior);

    public abstract void registerTt(Context context, String way);

    public abstract void login(Context context, String openId, String nickName);

    public abstract void adClick(Context context, String openId, String nickName, String pointId);

    /**
     * productNum, isSuccess and money are boxed types, so callers may pass null and
     * implementations have to cope with it.
     */
    public abstract void purchase(Context context, String productType, String productName, String productId, Integer productNum, String payWay, String currency, Boolean isSuccess, Integer money);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void createGameRole(Context context, String openid);

    public abstract void updateLevel(Context context, int level);

    public abstract void initGdtSDK(Application application, String userId, String token);

    public abstract boolean isValidGdtReport();

    public abstract void withdrawalLog(String money, String type);

    /**
     * The result arrives through callback rather than as a return value.
     */
    public abstract void registerConfig(Context context, String openId, Callback1 callback);

    public abstract void getAdParams(Application application);
}
