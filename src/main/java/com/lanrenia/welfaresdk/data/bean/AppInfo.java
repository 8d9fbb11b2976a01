package com.lanrenia.welfaresdk.data.bean;

/**
 * App information (APP_INFO payload). No field of it is read by the SDK.
 */
public class AppInfo {
}
