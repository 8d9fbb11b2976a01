package com.lanrenia.welfaresdk.data.bean;

/**
 * Notice (HOME_NOTICE / LOGIN_USER_NOTICE payload). No field of it is read by the SDK.
 */
public class BulletinBean {
}
