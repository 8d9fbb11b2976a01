package com.lanrenia.welfaresdk.data.bean;

/**
 * Phone area code (AREA_CODE element). No field of it is read by the SDK.
 */
public class AreaItem {
}
