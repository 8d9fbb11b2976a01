/*
 * Exposes one process-wide entry point for a game to drive the SDK: nearly every public method
 * forwards its arguments to a shared static SDK object, so login, payment, account switching and
 * the Activity and Application lifecycle callbacks all end up in that one implementation. The
 * instance also owns an ApkAttributionDecoration, whose context is set by init or initApplication
 * and whose listener the caller may register. getInstance must run first, because it creates the
 * SDK object that the forwarding methods dereference. The goods list request goes to
 * GooglePayHelper instead of the SDK object.
 */
package com.lanrenia.welfaresdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lanrenia.minigame.api.callback.HttpRespondListener;
import com.lanrenia.minigame.api.callback.PaidGoodsCallback;
import com.lanrenia.minigame.module.ApkAttributionDecoration;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyDecoration;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.impl.SDK;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.pay.googlepay.GooglePayHelper;

public class YXSDK {
    private static final String TAG = "YXSDK";
    /**
     * Published under double-checked locking; volatile keeps another thread from seeing a partly
     * built instance.
     */
    private static volatile YXSDK INSTANCE;
    /**
     * Static and shared by every caller; it is assigned only inside getInstance, and only while it
     * is still null.
     */
    private static SDK sdk;

    /**
     * Created with the instance but has no context until init or initApplication runs; whichever
     * of the two is called later decides the context it keeps.
     */
    private final ApkAttributionDecoration apkAttributionDecoration = new ApkAttributionDecoration();

    /**
     * Zero, and VERSION_NAME null, until init runs and writes the fixed values there.
     */
    public int VERSION_CODE;
    public String VERSION_NAME;

    private YXSDK(){

    }

    /**
     * Double-checked creation. The SDK object is created before the first YXSDK is published, so
     * sdk is set before any instance method can run.
     */
    public static YXSDK getInstance(){
        if (INSTANCE == null){
            synchronized(YXSDK.class){
                if (INSTANCE == null){
                    if (sdk == null) {
                        sdk = new SDK();
                    }
                    INSTANCE = new YXSDK();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Activity activity, InitParams initParams){
        Log.d(TAG, "init() called with: activity = [" + activity + "], initParams = [" + initParams + "]");
        sdk.init(activity, initParams);
        // Passing the application context keeps the decoration from holding on to the Activity
        // beyond its lifetime.
        apkAttributionDecoration.setContext(activity.getApplicationContext());

        // These are written only after the SDK object has been initialised, so reading them before
        // init gives null and 0.
        VERSION_NAME = "1.1.1";
        VERSION_CODE = 220217;
    }

    public void login(Activity activity){
        sdk.login(activity);
    }

    public void switchAccount(Activity activity){
        sdk.switchAccount(activity);
    }

    /**
     * The notifier is passed through unchanged; when and how it is called is decided by the SDK
     * object.
     */
    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayNotifier payNotifier){
        sdk.pay(activity, gameRoleInfo, orderInfo, payNotifier);
    }

    public void logout(Activity activity){
        sdk.logout(activity);
    }

    public void exit(Activity activity){
        sdk.exit(activity);
    }

    public void onApplicationCreate(Application application, AppInitParams appInitParams) {
        sdk.onApplicationCreate(application, appInitParams);
    }

    /**
     * The lifecycle methods below are plain forwards; the host must call each one from the
     * matching Activity callback for the SDK object to receive it.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        sdk.onCreate(activity, savedInstanceState);
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void onConfigurationChanged(Configuration newConfig){
        sdk.onConfigurationChanged(newConfig);
    }

    /**
     * 上传游戏服信息
     * @param gameId 游戏ID
     * @param gameName 游戏名称
     * @param serverId sid
     * @param serverName 区服名称
     */
    public void updateGameService(String gameId, String gameName, String serverId, String serverName){
        sdk.updateGameService(gameId, gameName, serverId, serverName);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

   public void withdrawalLog(String operation, String code){
        sdk.withdrawalLog(operation, code);
    }

    public void createRole() {
        sdk.createRole();
    }

    public void initPublishDialog(Context context) {
        sdk.initPublishDialog(context);
    }

    public void showPublishDialog(){
        sdk.showPublishDialog();
    }

    /**
     * The public name differs from the SDK method it calls, trailLogin.
     */
    public void visitorLogin(){
        sdk.trailLogin();
    }

    public void splashOnCreate(Activity activity) {
        sdk.splashOnCreate(activity);
    }

    public void setAntiAdditionVerifyListener(AntiAdditionVerifyListener listener){
        sdk.setAntiAdditionVerifyListener(listener);
    }

    public AntiAdditionVerifyDecoration getAntiAdditionVerifyDecoration(){
        return sdk.getAntiAdditionVerifyDecoration();
    }

    public void initApplication(Application application) {
        sdk.initApplication(application);
        // Gives the decoration a context from the Application, so it has one even if init is never
        // called with an Activity.
        apkAttributionDecoration.setContext(application.getApplicationContext());
    }

    public void batchDelivery(Object data, HttpRespondListener listener){
        sdk.batchDelivery(data, listener);
    }

    public void getHistoryList(PaidGoodsCallback callback){
        sdk.getHistoryList(callback);
    }

    public void setApkAttributionListener(ApkAttributionDecoration.ApkAttributionDataListener listener){
        // Only stores the listener on the decoration; when it fires is decided by the decoration.
        apkAttributionDecoration.setListener(listener);

    }

    public ApkAttributionDecoration getApkAttributionDecoration(){
        return apkAttributionDecoration;
    }

    public void getGoodsList(HttpUtil.HttpCall<String> listener){
        // Uses the GooglePayHelper singleton directly, so this request does not pass through the
        // SDK object.
        GooglePayHelper.getInstance().getGoodsList(listener);
    }
}
