/*
 * Holds one lazily created TposHelper whose init builds the TposLoginHelper that getLoginHelper
 * returns; before init, getLoginHelper returns null. Empty app ids only produce error log lines,
 * and init still goes on to create the login helper.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanrenia.welfaresdk.utils.Logger;

public class TposHelper {
    private static TposHelper helper;

    private TposLoginHelper loginHelper = null;

    public static TposHelper getInstance() {
        if (helper == null) {
            helper = new TposHelper();
        }

        return helper;
    }

    public TposLoginHelper getLoginHelper() {
        return loginHelper;
    }

    /**
     * 初始化
     *
     * @param context     上下文
     * @param weChatAppId    微信AppId
     * @param qqAppId        QQAppId
     */
    public void init(Context context, String weChatAppId, String qqAppId) {
        if (TextUtils.isEmpty(qqAppId)) {
            Logger.e("init: qqAppId 不能为空");
        }

        if (TextUtils.isEmpty(weChatAppId)) {
            Logger.e("init: weChatAppId 不能为空");
        }

        // Writes through the static helper rather than this, so the instance from getInstance must
        // exist before init runs.
        helper.loginHelper = new TposLoginHelper(context);
    }

    public enum Type{
        QQ,
        WECHAT,
    }
}
