package com.lanrenia.welfaresdk.data.bean;

/**
 * Customer-service information (KE_FU_LIST payload). No field of it is read by the SDK.
 */
public class KeFuBean {
}
