package com.lanrenia.welfaresdk.data.bean;

/**
 * WELFARE_INFO payload; is_auth "2" means WeChat is bound.
 */
public class WelfareActInfoBean {
    public String is_auth;
}
