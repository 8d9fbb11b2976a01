package com.lanrenia.welfaresdk.data.bean;

/**
 * Currency payment result (PAY_CURRENCY payload). No field of it is read by the SDK.
 */
public class CurrencySuccessBean {
}
