package com.lanrenia.welfaresdk.data.bean;

/**
 * Activity type (ACT_TYPE_LIST element). No field of it is read by the SDK.
 */
public class ActTypeBean {
}
