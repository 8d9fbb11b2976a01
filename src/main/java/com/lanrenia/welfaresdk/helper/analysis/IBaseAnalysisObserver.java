/*
 * Contract for an analytics reporter; IAnalysisSubject extends it with subscribe and unsubscribe.
 * The calls cover application and activity lifecycle, fragment visibility, activity and permission
 * results, login, register, logout, exit, payment success and role changes. None has a default
 * body, so each implementation must supply every method.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * An analytics reporter: hears the SDK's lifecycle, account and payment events.
 */
public interface IBaseAnalysisObserver {
    void onApplicationCreate(Application application, AppInitParams appInitParams);

    void onLauncherCreate(Context context);

    void onCreate(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onFragmentResume(Context context, String name);

    void onFragmentPause(Context context, String name);

    void onDestroy(Context context);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * Carries no Context, unlike the lifecycle calls above it.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onAccountLogin(Context context, String accountId, String accountName);

    void onLoginByPhone(Context context, String accountId, String phone);

    void onRegister(Context context, String accountId, String accountName);

    void onPaymentSuccess(Context context, String accountId, String orderId, OrderInfo orderInfo,
                          GameRoleInfo gameRoleInfo, boolean isFirstPay);

    void onPlayerInfoChange(Context context, String accountId, String roleId, String roleName,
                            String gameKey, String channelName, int vipLevel, String serverName,
                            GameRoleInfo gameRoleInfo);

    /**
     * Also takes no Context, while onExitApp does.
     */
    void onLogout(String accountId, String accountName);

    void onExitApp(Context context, String accountId, String accountName);
}
