package com.lanrenia.welfaresdk;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.data.bean.GameServiceBean;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;

/**
 * Process-wide SDK state: the app id (gid), the current activity, the login flag, the logged-in
 * user and the game server the player is on.
 */
public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();

    public Activity mActivity;
    public boolean isLogin = false;
    public String appId = "";
    public GameServiceBean gameServiceBean = GameServiceBean.getNoneServiceBean();
    private LoginBean userInfo;

    private SDKConfig() {
    }

    public static SDKConfig getInternal() {
        return INSTANCE;
    }

    /**
     * Keeps the activity and the app id, and stores the app id and the tg key where the requests
     * that read them from SPUtil ("7477_appid", "7477_tgkey") find them.
     */
    public void init(Activity activity, InitParams initParams) {
        mActivity = activity;
        appId = initParams.getAppId();
        SPUtil.save("7477_appid", appId);
        SPUtil.save("7477_tgkey", initParams.getAppKey());
    }

    /**
     * True only while a user is logged in.
     */
    public boolean isValidUser() {
        return isLogin && userInfo != null && !TextUtils.isEmpty(userInfo.uid);
    }

    /**
     * Keeps the logged-in user, also in CacheHelper, where pay, history and delivery read it.
     */
    public void updateUserInfo(LoginBean loginBean) {
        userInfo = loginBean;
        CacheHelper.getHelper().setUserInfo(loginBean);
    }
}
