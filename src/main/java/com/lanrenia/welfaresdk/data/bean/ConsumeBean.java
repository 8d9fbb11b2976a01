package com.lanrenia.welfaresdk.data.bean;

/**
 * Consumption record (CURRENCY_CONSUMPTION_LIST element). No field of it is read by the SDK.
 */
public class ConsumeBean {
}
