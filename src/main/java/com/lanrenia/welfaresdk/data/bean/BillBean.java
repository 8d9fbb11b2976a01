package com.lanrenia.welfaresdk.data.bean;

/**
 * Bill entry (CHANGE_CONSUMPTION_LIST element). No field of it is read by the SDK.
 */
public class BillBean {
}
