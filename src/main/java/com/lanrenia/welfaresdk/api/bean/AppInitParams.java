package com.lanrenia.welfaresdk.api.bean;

/**
 * Parameters of YXSDK.onApplicationCreate, handed on to the analysis observers.
 */
public class AppInitParams {
}
