/*
 * Routes analytics events from the SDK to one IAnalysisSubject held by a lazily created singleton.
 * Lifecycle calls such as onCreate, onResume and onActivityResult reach the subject directly on
 * the caller's thread. Account, payment, role, logout and exit events are handed to the pool from
 * ThreadPoolProxyFactory.getCPSThreadPoolProxy instead, so the subject sees them later on a pool
 * thread. The channel checks through ThirdSupportUtil only write log lines, and the subject is
 * called whatever they return. Arguments captured by the queued tasks are final and are read by
 * the subject after the calling method has already returned.
 */
package com.lanrenia.welfaresdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.helper.analysis.AnalysisSubject;
import com.lanrenia.welfaresdk.helper.analysis.IAnalysisSubject;
import com.lanrenia.welfaresdk.net.thread.ThreadPoolProxyFactory;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.Logger;

public class AnalysisHelper{

    public static final String EVENT_REGISTER = "account_register";
    public static final String EVENT_LOGIN_PHONE = "phone_login";
    public static final String EVENT_LOGIN = "account_login";
    public static final String EVENT_LOGOUT = "logout";
    public static final String EVENT_EXIT = "exit";
    public static final String EVENT_GAMEROLE = "game_role_info";

    /**
     * volatile pairs with the double-checked lock in getInstance so a half-built helper is never
     * seen.
     */
    private static volatile AnalysisHelper INSTANCE;
    /**
     * The single destination for every event; each method below ends in a call on this subject.
     */
    private final IAnalysisSubject analysisSubject = new AnalysisSubject();

    private AnalysisHelper(){
    }

    public static AnalysisHelper getInstance(){
        if (INSTANCE == null){
            // 同步锁
            synchronized (AnalysisHelper.class){
                if (INSTANCE == null){
                    INSTANCE = new AnalysisHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void onApplicationCreate(Application application, AppInitParams params) {
        // Only decides whether to log the channel; analysisSubject.onApplicationCreate runs in
        // both cases.
        if (!ThirdSupportUtil.ifGDTReport()) {
            Logger.i("不初始化广点通，当前渠道-->" + ChannelUtil.getChannel(application));
        }
        analysisSubject.onApplicationCreate(application, params);
    }

    public void onLauncherCreate(Context context){
        // Both flag checks only log the channel from ChannelUtil; the launcher event is forwarded
        // regardless of their results.
        if (!ThirdSupportUtil.ifTTReport()) {
            Logger.i("不初始化头条，当前渠道-->" + ChannelUtil.getChannel(context));
        }
        if(!ThirdSupportUtil.ifKSReport()) {
            Logger.i("不初始化快手，当前渠道-->" + ChannelUtil.getChannel(context));
        }
        analysisSubject.onLauncherCreate(context);
    }

    public void onCreate(Context context){
        // Runs synchronously on the caller's thread, unlike the account and payment events further
        // down.
        analysisSubject.onCreate(context);
    }

    public void onResume(Context context){
        analysisSubject.onResume(context);
    }

    public void onPause(Context context){
        analysisSubject.onPause(context);
    }

    public void onFragmentResume(Context context, String fragmentName){
        analysisSubject.onFragmentResume(context, fragmentName);
    }

    public void onFragmentPause(Context context, String fragmentName){
        analysisSubject.onFragmentPause(context, fragmentName);
    }

    public void onDestroy(Context context){
       analysisSubject.onDestroy(context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        analysisSubject.onActivityResult(context,requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        analysisSubject.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


    /**
     * Logs on the calling thread and then queues the subject call, so this method returns before
     * the event is reported; context, uid and uname are captured by the task.
     */
    public void onAccountLogin(final Context context,final String uid,final String uname){

        Logger.i("onAccountLogin-->uid--" + uid);
        Logger.i("onAccountLogin-->uname--" + uname);

        ThreadPoolProxyFactory.getCPSThreadPoolProxy()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        analysisSubject.onAccountLogin(context, uid, uname);
                    }
                });
    }

    /**
     * Same pattern as onAccountLogin, used for logins made by phone.
     */
    public void onLoginByPhone(final Context context,final String uid,final String uname){

        Logger.i("onLoginByPhone-->uid--" + uid);
        Logger.i("onLoginByPhone-->uname--" + uname);

        ThreadPoolProxyFactory.getCPSThreadPoolProxy()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        analysisSubject.onLoginByPhone(context, uid, uname);
                    }
                });
    }

    /**
     * Queued like the login events; the order in which queued events reach the subject depends on
     * the pool returned by the factory.
     */
    public void onRegister(final Context context,final String uid,final String uname){
        Logger.i("onRegister-->uid--" + uid);
        Logger.i("onRegister-->uname--" + uname);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        analysisSubject.onRegister(context, uid, uname);
                    }
                });
    }

    /**
     * orderInfo and gameRoleInfo must be non-null, because toString is called on both before the
     * task is queued; onlyThird is passed to the subject unchanged.
     */
    public void onPaymentSuccess(final Context context,final String uid,final String uname,final OrderInfo orderInfo,
                                 final GameRoleInfo gameRoleInfo,final boolean onlyThird){

        Logger.i("onPaymentSuccess-->uid--" + uid);
        Logger.i("onPaymentSuccess-->uname--" + uname);
        Logger.i("onPaymentSuccess-->orderInfo--" + orderInfo.toString());
        Logger.i("onPaymentSuccess-->gameRoleInfo--" + gameRoleInfo.toString());
        ThreadPoolProxyFactory.getCPSThreadPoolProxy()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        analysisSubject.onPaymentSuccess(context, uid, uname,orderInfo, gameRoleInfo,onlyThird);
                    }
                });
    }

    public void onPlayerInfoChange(final Context context, final String uid, final String uname,
                                   final String sid, final String roleID, final String roleName,
                                   final int level, final String score, final GameRoleInfo gameRoleInfo){
        // Builds one multi-line log entry from the role fields; gameRoleInfo is not logged and is
        // only passed on to the subject.
        Logger.i("onPlayerInfoChange-->uid--" + uid
                + "\nonPlayerInfoChange-->uname--" + uname
                + "\nonPlayerInfoChange-->sid--" + sid
                + "\nonPlayerInfoChange-->roleID--" + roleID
                + "\nonPlayerInfoChange-->roleName--" + roleName
                + "\nonPlayerInfoChange-->level--" + level
                + "\nonPlayerInfoChange-->score--" + score);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        analysisSubject.onPlayerInfoChange(context, uid, uname, sid, roleID,
                                roleName, level, score, gameRoleInfo);
                    }
                });
    }

    /**
     * Takes no context, and unlike the login and payment events it writes no log line before
     * queuing.
     */
    public void onLogout(final String uid,final String uname){
        ThreadPoolProxyFactory.getCPSThreadPoolProxy()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        analysisSubject.onLogout(uid, uname);
                    }
                });
    }

    /**
     * Queued without logging, like onLogout, but also passes the context to the subject.
     */
    public void onExitApp(final Context context,final String uid,final String uname){
        ThreadPoolProxyFactory.getCPSThreadPoolProxy()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        analysisSubject.onExitApp(context, uid, uname);
                    }
                });
    }
}
