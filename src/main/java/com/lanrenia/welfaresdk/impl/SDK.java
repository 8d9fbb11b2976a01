/*
 * Acts as the game-facing entry point that wires initialisation, guest login, login boards,
 * payment and activity lifecycle forwarding. Both init and splashOnCreate read the "SMG_PARAMS"
 * object from the memory cache, configure SDKConfig, then call initSwitch. initSwitch reports init
 * success and starts a guest login, which waits for attribution data, calls the HTTP guest login
 * and ends in loginSuccess. loginSuccess persists the token and user and notifies the login
 * listener. Login state lives in SDKConfig.getInternal().isLogin and in SPUtil keys such as TOKEN,
 * UID and AUTO_LOGIN. The per-instance flags hasResume, isOpenMemberInfo and isDebugMode gate the
 * float views.
 */
package com.lanrenia.welfaresdk.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.google.gson.Gson;
import com.lanrenia.minigame.api.callback.HttpRespondListener;
import com.lanrenia.minigame.api.callback.PaidGoodsCallback;
import com.lanrenia.minigame.module.ApkAttributionDecoration;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyDecoration;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.minigame.utils.UnityGameUtil;
import com.lanrenia.welfaresdk.SDK7477Exception;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.data.bean.GameServiceBean;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.data.bean.SwitchInfoBean;
import com.lanrenia.welfaresdk.data.db.LoginInfoDao;
import com.lanrenia.welfaresdk.helper.AnalysisHelper;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.DebugFloatHelper;
import com.lanrenia.welfaresdk.helper.FloatHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.ThirdSupportUtil;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.helper.TposHelper;
import com.lanrenia.welfaresdk.modules.account.login.AutoLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.pay.PayWrapper;
import com.lanrenia.welfaresdk.pay.googlepay.GooglePayHelper;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DialogUtils;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.utils.Util;
import com.lanrenia.welfaresdk.widget.ui.LogView;

/**
 * 暴露给用户使用类
 */
public class SDK {
    /**
     * 0x23 is 35. It tags the permission request sent from onCreate, and the result for it reaches
     * onRequestPermissionsResult, which hands it to the analysis observers.
     */
    int PERMISSION_CODE = 0x23; // 权限
    private static final String TAG = "MiniGameSDK";
    /**
     * Set to true on the first onResume and not cleared by onPause or anywhere else in this class.
     */
    private boolean hasResume = false;
    private boolean isOpenMemberInfo = false;
    /**
     * Copied from isShowSMLog during init or splashOnCreate; it gates every debug float view call.
     */
    private boolean isDebugMode = false;

    public void initApplication(Application application) {
        // Only the resumed callback does anything: it keeps SDKConfig's mActivity pointing at the
        // most recently resumed activity. The other callbacks are required by the interface and
        // left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity mActivity) {
                SDKConfig.getInternal().mActivity = mActivity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        CacheHelper.getHelper().setApplicationContext(application);
        GooglePayHelper.getInstance().initApplication(application);
    }

    public void init(Activity activity, InitParams initParams) {
        CacheHelper.getHelper().setApplicationContext(activity.getApplicationContext()); // 初始化全局的上下文
        RHelper.init(activity);
        // Precondition: "SMG_PARAMS" must already be in the memory cache; if it is missing, get
        // returns null and the next line throws NullPointerException.
        com.lanrenia.minigame.api.params.InitParams smgInitParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        isDebugMode = smgInitParams.isShowSMLog;
        // SDKConfig must be initialised before initSwitch runs, because userLogin reads
        // isValidUser from it.
        SDKConfig.getInternal().init(activity, initParams);
        Logger.setSwitch(ModuleUtil.isDebug());

        TposHelper.getInstance().init(activity, initParams.getWeChatAppId(), "");
        initSwitch(activity);
    }

    private void initSwitch(Activity activity) {
        // Init success is reported before any login attempt, so the game's init listener fires
        // even if the guest login later fails.
        initSuccess();
        userLogin(activity);
    }

    public void splashOnCreate(Activity activity) {
        com.lanrenia.minigame.api.params.InitParams smgInitParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        UnityGameUtil.unityEvent(UnityGameUtil.EVENT_INIT_MAIN_ACTIVITY);

        CacheHelper.getHelper().setApplicationContext(activity.getApplicationContext()); // 初始化全局的上下文
        RHelper.init(activity);
        // Unlike init, the InitParams are built here from the cached params, with the fixed type
        // "leisure_game", so the caller supplies only the activity.
        InitParams initParams = new InitParams(smgInitParams.gid, "leisure_game", smgInitParams.cpsKey, smgInitParams.weChatAppId);
        isDebugMode = smgInitParams.isShowSMLog;
        SDKConfig.getInternal().init(activity, initParams);
        Logger.setSwitch(ModuleUtil.isDebug());

        TposHelper.getInstance().init(activity, initParams.getWeChatAppId(), "");
        initSwitch(activity);
    }

    /**
     * 选择哪些功能上线
     */
    private void getSwitch(final Activity activity) {
        HttpController.getInstance().sdkInit(new HttpUtil.HttpCall<SwitchInfoBean>() {
            @Override
            public void onSuccess(int code, SwitchInfoBean data) {
                UnityGameUtil.unityEvent(UnityGameUtil.EVENT_SDK_CONFIG_SUCCESS);
                CacheHelper.getHelper().setSwitchInfoBean(data);
                initSuccess();
                isOpenMemberInfo = CacheHelper.getHelper().getSwitchInfoBean().isOpenMemberInfo();
                userLogin(activity);
            }

            @Override
            public void onError(int code, String msg) {
                UnityGameUtil.unityEvent(UnityGameUtil.EVENT_SDK_CONFIG_FAILURE);
                initSuccess();
                if (!isOpenMemberInfo) {
                    loginFail(code, msg);
                }

                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifyFailure();
            }
        });
    }

    private final AntiAdditionVerifyDecoration antiAdditionVerifyDecoration = new AntiAdditionVerifyDecoration();

    /**
     * Returns the one decoration created with this SDK instance; setAntiAdditionVerifyListener
     * changes the listener on that same object.
     */
    public AntiAdditionVerifyDecoration getAntiAdditionVerifyDecoration() {
        return antiAdditionVerifyDecoration;
    }

    public void setAntiAdditionVerifyListener(AntiAdditionVerifyListener antiAdditionVerifyListener) {
        antiAdditionVerifyDecoration.setAntiAdditionVerifyListener(antiAdditionVerifyListener);
    }

    /**
     * 自动登录和登录，需要支持游客登录
     */
    private void userLogin(final Activity activity) {
        // A user who is already valid skips the guest login entirely, so repeated init calls do
        // not log in again.
        if (SDKConfig.getInternal().isValidUser()) {
            Log.d(TAG, "userLogin: 已经登录一次，不需要重新登陆");
            return;
        }
        trailLogin();
    }

    public void trailLogin() {
        // Repeats the valid-user check because this method is public and can be called directly.
        if (SDKConfig.getInternal().isValidUser()) return;
        // Guest login is deferred until attribution data arrives. The listener removes itself on
        // its first response, so one registration starts at most one guest login request.
        YXSDK.getInstance().setApkAttributionListener(new ApkAttributionDecoration.ApkAttributionDataListener() {
            @Override
            public void onDataResponse(String googleAdId, String attribution) {
                YXSDK.getInstance().getApkAttributionDecoration().removeListener(this);
                 userTrailLogin();
            }
        });
    }

    private void userTrailLogin() {
        HttpController.getInstance().trailLogin(new HttpUtil.HttpCall<LoginResultBean>() {
            @Override
            public void onSuccess(int code, final LoginResultBean data) {
                loginSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure, the game gets the login failure and the anti-addiction flow is told
                // that verification failed, so neither waits for a login that will not come.
                UnityGameUtil.unityEvent(UnityGameUtil.EVENT_VISITOR_FAILURE);
                loginFail(code, msg);
                YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifyFailure();
            }
        });
    }

    /**
     * The end of every successful login: guest login here, and the account, token and guest logins
     * of the login boards.
     */
    public static void loginSuccess(LoginResultBean data) {
        // Precondition: data and data.member must be non-null; both are dereferenced without
        // checks.
        LoginBean loginBean = data.member;
        SPUtil.save("AUTO_LOGIN", true);
        // mActivity is set by SDKConfig.init and by the lifecycle callback registered in
        // initApplication.
        LoginInfoDao loginInfoDao = new LoginInfoDao(SDKConfig.getInternal().mActivity);
        loginInfoDao.updateForKey(loginBean.uid, "username", loginBean.username);
        // TOKEN and AUTO_LOGIN are what login() checks to choose the auto-login board, so these
        // saves decide the next login path.
        SPUtil.save("TOKEN", data.token);
        SPUtil.save("UID", loginBean.uid);
        SPUtil.save("USER_NAME", loginBean.username);

        LoginResult loginResult = new LoginResult();
        loginResult.setUid(loginBean.uid);
        loginResult.setAuth(loginBean.auth);
        loginResult.setUsername(loginBean.username);
        // pay() checks this flag, so payments are allowed from this point on.
        SDKConfig.getInternal().isLogin = true;

        SPUtil.save("login_content", new Gson().toJson(loginBean));
        // 显示发布信息
        YXSDK.getInstance().showPublishDialog();
        // The third-party event name depends on the response: a newly registered account reports
        // "account_register", any other login "account_login".
        ModuleUtil.onThirdPartEvent(data.isRegister() ? "account_register" : "account_login");
        UnityGameUtil.unityEvent(UnityGameUtil.EVENT_VISITOR_SUCCESS);
        ModuleUtil.startTimeUpload(CacheHelper.getHelper().getApplicationContext());
        SDKConfig.getInternal().updateUserInfo(loginBean);

        // The game's login listener is called last, after persistence and state updates, so it
        // sees the saved token, uid and isLogin already set.
        SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(loginResult);
    }

    private void loginFail(int code, String msg) {
        // If no login notifier is registered, the default one only logs the failure.
        if (SDK7477Notifier.getInstance().getLoginNotifier() != null) {
            SDK7477Notifier.getInstance().getLoginNotifier().onFailed(new SDK7477Exception(String.valueOf(code), msg));
        }
    }

    private void initSuccess() {
        // No null check here, unlike loginFail; an init notifier is assumed to be registered.
        SDK7477Notifier.getInstance().getInitNotifier().onSuccess();
    }

    /***
     *  无论用户是否已经登录了，都弹出登录框提现登录/切换用户
     * @param activity
     */
    public void login(Activity activity) {
        // 快速点击不能登录了，间隔为2s
        if (Util.isIntervalTime(2000L) && SDKConfig.getInternal().isLogin) {
            Logger.d("2秒内不能重复登陆");
            return;
        }

        // Both conditions must hold for auto-login: AUTO_LOGIN set by a previous loginSuccess and
        // a non-empty stored TOKEN. Otherwise the manual LoginDisplay opens.
        if (SPUtil.get("AUTO_LOGIN", false) && !TextUtils.isEmpty(SPUtil.get("TOKEN"))) { // 自动登录
            DisplayBoardManager.getInstance().openDisplayBoard(activity, AutoLoginDisplay.class);
        } else { // 手动登录
            DisplayBoardManager.getInstance().openDisplayBoard(activity, LoginDisplay.class);
        }
    }

    /**
     * 游戏主动切换用户接口
     *
     * @param activity
     */
    public void switchAccount(Activity activity) {
        // Clears the in-memory login state and the cached user, but leaves the SPUtil TOKEN and
        // AUTO_LOGIN keys in place.
        SDKConfig.getInternal().isLogin = false;
        CacheHelper.getHelper().setUserInfo(null);
        // All open boards are closed first, so only the fresh LoginDisplay is left on screen.
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        DisplayBoardManager.getInstance().openDisplayBoard(activity, LoginDisplay.class);
    }


    public void logout(Activity activity) {
        // Stops the periodic time upload that loginSuccess started, then clears the login state,
        // so pay() refuses until the next login.
        ModuleUtil.stopTimeUpload(CacheHelper.getInstance().getApplicationContext());
        SDKConfig.getInternal().isLogin = false;
        CacheHelper.getHelper().setUserInfo(null); // 登出销毁游戏中的用户信息
        // 上报账号登出
        AnalysisHelper.getInstance().onLogout(SPUtil.get("UID"), SPUtil.get("UID"));
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        // The logout listener fires only after boards are closed and state is cleared.
        SDK7477Notifier.getInstance().getLogoutNotifier().onSuccess();
    }

    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo,
                    PayNotifier listener) {

        // Payment needs a completed login; otherwise the call shows a toast and returns without
        // calling the listener.
        if (!SDKConfig.getInternal().isLogin) {
            ToastHelper.show("账户未登录，重启登录");
            return;
        }

        Logger.i("支付");
        // gameRoleInfo and orderInfo must be non-null, because toString is called on both before
        // payment starts.
        Logger.i("pay gameRoleInfo-->" + gameRoleInfo.toString());
        Logger.i("pay orderInfo-->" + orderInfo.toString());


        GooglePayHelper.getInstance().pay(activity, gameRoleInfo, orderInfo, listener);


    }

    public void exit(final Activity activity) {
        DialogUtils.showDialog(activity, "退出游戏", "您确定要退出？", "确定退出", "返回游戏", new DialogUtils.DialogButtonClickListener() {

            @Override
            public void sureButtonClick() {
                // logout runs first but does not touch SPUtil, so the UID and USER_NAME read on
                // the next line are still the values of the user who is leaving.
                logout(activity);
                AnalysisHelper.getInstance().onExitApp(activity, SPUtil.get("UID"), SPUtil.get("USER_NAME"));
                activity.finish();
            }

            @Override
            public void cancelButtonClick() {
            }
        });
    }

    public void onResume(Activity activity) {
        hasResume = true;
        // The float view is shown only when hasResume and isOpenMemberInfo are both true; see
        // hasFloatView.
        if (hasFloatView()) {// 已经resume，且开启用户中心
            showFloatView(activity);
        }
        AnalysisHelper.getInstance().onResume(activity);
        PayWrapper.getInstance().onResume(activity);
        showDebugFloatView(activity);

    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Any configuration change, such as rotation, closes every open board instead of keeping
        // it across the change.
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
    }

    public void onPause(Activity activity) {
        if (hasFloatView()) {
            hideFloatView(activity);
        }
        AnalysisHelper.getInstance().onPause(activity);
        PayWrapper.getInstance().onPause(activity);
        hideDebugFloatView(activity);
    }

    public void onDestroy(Activity activity) {
        if (hasFloatView()) {
            // Float ball teardown uses the same hasFloatView gate as show and hide, so it is
            // destroyed only under the conditions in which it could have been shown.
            FloatHelper.getInstance().destroyFloatball(activity);
        }
        AnalysisHelper.getInstance().onDestroy(activity);
        PayWrapper.getInstance().onDestroy(activity);
        if (isDebugMode) {
            DebugFloatHelper.getInstance().destroyFloatball(activity);
        }
    }

    public void showFloatView(Activity activity) {
        FloatHelper.getInstance().showFloatView(activity);
    }

    public void showDebugFloatView(Activity activity) {
        if (isDebugMode) {
            DebugFloatHelper.getInstance().showFloatView(activity);
        }
    }

    public void hideDebugFloatView(Activity activity) {
        if (isDebugMode) {
            DebugFloatHelper.getInstance().hideFloatView(activity);

        }
    }

    public void hideFloatView(Activity activity) {
        FloatHelper.getInstance().hideFloatView(activity);
    }

    public void onApplicationCreate(final Application application, AppInitParams appInitParams) {
        // 初始化全局的application
        CacheHelper.getHelper().setApplicationContext(application);
        // The channel string is matched by substring, so one channel can switch on several of the
        // three support flags. These flags are only ever set to true here, never reset.
        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.ks)) {
            CacheHelper.getHelper().setIfKSSupport(true);
        }
        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.jrtt)) {
            CacheHelper.getHelper().setIfTTSupport(true);
        }
        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.gdt)) {
            CacheHelper.getHelper().setIfGDTSupport(true);
        }
        AnalysisHelper.getInstance().onApplicationCreate(application, appInitParams);
    }

    private void active() {
        // Each run ends with is_active saved as true, whether the install request succeeds or
        // fails, so the request is sent at most once for as long as the stored preferences
        // survive.
        boolean isActive = SPUtil.get("is_active", false);
        if (isActive) return;
        Log.d(TAG, "内购激活 : active() called");
        LogView.insertContent("内购激活 : active() called");
        HttpController.getInstance().install(new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, final PublicBean data) {
                UnityGameUtil.unityEvent(UnityGameUtil.EVENT_ACTIVE_SUCCESS);
                SPUtil.save("is_active", true);
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                UnityGameUtil.unityEvent(UnityGameUtil.EVENT_ACTIVE_FAILURE);
                SPUtil.save("is_active", true);
            }
        });
    }


    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT > 21) { // 大于21才进行动态权限管理
            String[] PERMISSIONS = new String[]{// 手动导入读写权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_PHONE_STATE
            };
            // The bound of 4 matches the array length. The first denied entry requests the whole
            // array once.
            for (int i = 0; i < 4; i++) {
                int granted = ContextCompat.checkSelfPermission(activity, PERMISSIONS[i]);
                if (granted == PackageManager.PERMISSION_DENIED) {
                    // The whole array is requested even if only one entry is denied; permissions
                    // already granted are simply granted again by the system dialog.
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_CODE);
                    break;
                }
            }
        }
        PayWrapper.getInstance().onCreate(activity);
        // 激活内购
        active();
        GooglePayHelper.getInstance().onCreate();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AnalysisHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void updateGameService(String server_name, String sid, String role_name, String role_id) {
        Logger.i("updateGameService  -->  serviceName = " + server_name + "serviceId = " + sid
                + "roleName = " + role_name + "roleId = " + role_id);
        // Each call starts from a fresh "none" bean and fills only these four fields, so any other
        // field keeps the none-bean default and nothing carries over from the previous role.
        SDKConfig.getInternal().gameServiceBean = GameServiceBean.getNoneServiceBean();
        SDKConfig.getInternal().gameServiceBean.server_name = server_name;
        SDKConfig.getInternal().gameServiceBean.sid = sid;
        SDKConfig.getInternal().gameServiceBean.role_name = role_name;
        SDKConfig.getInternal().gameServiceBean.role_id = role_id;
    }

    public void initPublishDialog(Context context) {
    }

    private boolean hasFloatView() {
        // Both parts must be true: the activity has resumed at least once, and the member-info
        // flag is set.
        return this.hasResume && isOpenMemberInfo;
    }

    public void withdrawalLog(final String money, final String type) {
        // The result of this request only goes to the log; the caller gets no callback.
        HttpController.getInstance().withdrawal(money, type, new HttpUtil.HttpCall<BaseSuccessBean>() {
            @Override
            public void onSuccess(int code, final BaseSuccessBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }

    public void createRole() {
        HttpController.getInstance().createRole(new HttpUtil.HttpCall<BaseSuccessBean>() {
            @Override
            public void onSuccess(int code, final BaseSuccessBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }

    public void showPublishDialog() {
        Log.d(TAG, "showPublishDialog() called");
    }

    public void batchDelivery(Object data, HttpRespondListener callback) {
        // Passes the data and the caller's callback straight to the HTTP layer; any result goes to
        // that callback.
        HttpController.getInstance().batchDelivery(data, callback);
    }

    public void getHistoryList(PaidGoodsCallback callback) {
        // The history list goes straight to the caller's callback through the HTTP layer; this
        // class keeps no copy.
        HttpController.getInstance().getHistoryList(callback);
    }
}
