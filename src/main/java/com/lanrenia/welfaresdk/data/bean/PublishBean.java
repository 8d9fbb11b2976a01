package com.lanrenia.welfaresdk.data.bean;

/**
 * Login publish information (LOGIN_PUBLISH payload). No field of it is read by the SDK.
 */
public class PublishBean {
}
