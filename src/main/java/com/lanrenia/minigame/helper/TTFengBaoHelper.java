package com.lanrenia.minigame.helper;

import com.blankj.utilcode.util.GsonUtils;
import com.lanrenia.minigame.data.bean.TTFengBaoBean;

/**
 * Keeps the last Package/config response, parsed.
 */
public class TTFengBaoHelper {
    private static final TTFengBaoHelper INSTANCE = new TTFengBaoHelper();
    private volatile TTFengBaoBean data;

    public static TTFengBaoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A response that is not JSON throws to the caller, which reports the failure.
     */
    public void savaData(String json) {
        data = GsonUtils.fromJson(json, TTFengBaoBean.class);
    }

    public TTFengBaoBean getData() {
        return data;
    }

    public boolean isAdDataEmpty() {
        TTFengBaoBean bean = data;
        return bean == null || bean.package_config == null;
    }
}
