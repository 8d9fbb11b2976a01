/*
 * Keeps in-memory session state for the SDK in one lazily created singleton: the logged-in user,
 * welfare activity info, switch settings, game role, invite data, per-channel report flags and
 * client environment values. Most members are plain getters and setters. getUserInfo and
 * getSwitchInfoBean create an empty bean on first read, so callers always get a non-null object.
 * getApkAttribution loads its value from shared preferences through SPUtil and GsonUtils on first
 * read. setApplicationContext must be given a non-null context before getApkAttribution,
 * getResolution or getOperatorName can use one, since it stores the context and computes the
 * screen resolution.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.GsonUtils;
import com.lanrenia.minigame.data.bean.ApkAttribution;
import com.lanrenia.minigame.utils.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.SwitchInfoBean;
import com.lanrenia.welfaresdk.data.bean.WelfareActInfoBean;

public class CacheHelper {

    /**
     * volatile pairs with the double-checked lock in getHelper.
     */
    private static volatile CacheHelper helper;
    private LoginBean userInfo;
    private WelfareActInfoBean welfareBean;
    private String GameCoin;
    private GameRoleInfo gameRoleInfo;
    /**
     * Both invite strings start empty, so isNeedGetInviteInfo returns true until one of them is
     * set to a non-empty value.
     */
    private String inviteCode = "";
    private String inviteQrCode = "";
    private int inviteStatus;
    private ApkAttribution apkAttribution;
    private SwitchInfoBean switchInfoBean;

    private boolean ifGDTSupport;//广点通
    private boolean ifKSSupport;//快手
    private boolean ifTTSupport;//头条

    // 上下文
    private Context applicationContext = null;
    // 客户端环境参数
    private String resolution = ""; // 客户端分辨率

    // 子标签
    private String subTag = "";

    public static CacheHelper getHelper() {
        if (helper == null) {
            synchronized (CacheHelper.class) {
                if (helper == null) {
                    helper = new CacheHelper();
                }
            }
        }
        return helper;
    }

    public ApkAttribution getApkAttribution(){
        // Loads once from the key apk_attribution; if the stored JSON cannot be parsed, the
        // exception is dropped, the field stays null, and the next call tries again.
        if (apkAttribution == null) {
            String apkData = SPUtil.get(getApplicationContext(), "apk_attribution");
            try {
                apkAttribution = GsonUtils.fromJson(apkData, ApkAttribution.class);
            }catch (Exception e){}
        }

        return apkAttribution;
    }
    /**
     * 同 getHelper
     */
    public static CacheHelper getInstance() {
        return getHelper();
    }

    public boolean isIfTTSupport() {
        return ifTTSupport;
    }

    public void setIfTTSupport(boolean ifTTSupport) {
        this.ifTTSupport = ifTTSupport;
    }

    public boolean isIfKSSupport() {
        return ifKSSupport;
    }

    public void setIfKSSupport(boolean ifKSSupport) {
        this.ifKSSupport = ifKSSupport;
    }

    public boolean isIfGDTSupport() {
        return ifGDTSupport;
    }

    public void setIfGDTSupport(boolean ifGDTSupport) {
        this.ifGDTSupport = ifGDTSupport;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    public WelfareActInfoBean getWelfareBean() {
        return welfareBean;
    }

    public void setWelfareBean(WelfareActInfoBean welfareBean) {
        this.welfareBean = welfareBean;
    }

    public SwitchInfoBean getSwitchInfoBean() {
        // An empty SwitchInfoBean is created and kept on first read, so this never returns null,
        // even after setSwitchInfoBean(null).
        if (switchInfoBean == null) {
            switchInfoBean = new SwitchInfoBean();
        }
        return switchInfoBean;
    }

    public void setSwitchInfoBean(SwitchInfoBean switchInfoBean) {
        this.switchInfoBean = switchInfoBean;
    }

    public LoginBean getUserInfo() {
        // Same lazy rule as getSwitchInfoBean: after setUserInfo(null), the next read makes and
        // keeps a fresh empty LoginBean.
        if (userInfo == null) {
            userInfo = new LoginBean();
        }
        return userInfo;
    }

    public void setUserInfo(LoginBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getGameCoin() {
        return GameCoin;
    }

    public void setGameCoin(String gameCoin) {
        GameCoin = gameCoin;
    }

    /********** 邀请功能 **********/
    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteQrCode() {
        return inviteQrCode;
    }

    public void setInviteQrCode(String inviteQrCode) {
        this.inviteQrCode = inviteQrCode;
    }

    public boolean isNeedGetInviteInfo(){
        // True only when both are null or empty; for example, an empty code with a QR code set
        // gives false.
        return TextUtils.isEmpty(inviteCode) && TextUtils.isEmpty(inviteQrCode);
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public boolean isBindWechat(){
        // True only when a welfare bean is stored and its is_auth equals "2"; a null is_auth or
        // any other value gives false, and comparing from the literal avoids dereferencing a null
        // is_auth.
        return getHelper().getWelfareBean() != null && "2".equals(getHelper().getWelfareBean().is_auth);
    }

    // ===============================客户端环境参数========================================

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        // A null argument is ignored, keeping the previous context and resolution.
        if (applicationContext != null) {
            this.applicationContext = applicationContext;

            initClientEnv();
        }
    }

    private void initClientEnv() {
        DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
        // A 1080 by 2340 pixel display stores "1080*2340"; the value is recomputed only when
        // setApplicationContext is called again.
        resolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getResolution() {
        return resolution;
    }

    public String getOperatorName() {
        // 运营商的名称
        if (applicationContext != null && Build.VERSION.SDK_INT >= 23) {
            Object obj = applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (obj instanceof TelephonyManager) {
                String operatorName = ((TelephonyManager) obj).getSimOperatorName();
                return (!TextUtils.isEmpty(operatorName)) ? (operatorName) : "未知";
            }
        }

        return "未知";
    }

    public String getSubTag() {
        return subTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }
}
