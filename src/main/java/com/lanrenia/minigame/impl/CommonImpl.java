/*
 * Contract for the facade's ad reports, log reports and statistics dots; it holds no state and
 * needs no call order.
 */
package com.lanrenia.minigame.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Ad reports, log reports and statistics dots of the statistics facade (SMGameAPI).
 */
public interface CommonImpl {
    void adShow(Context context, String adPosition, String extendedData);

    void adClick(Context context, String adPosition, String extendedData);

    void adClickSuccess(Context context, String adPosition, String extendedData);

    /**
     * Takes a view, not a context: an implementation such as SMCSJSDK reads the context from the
     * clicked view.
     */
    void setSimulateClick(View view);

    void logReportInfo(Activity activity, String tag, String channel, String message, String extra);

    void logReportDebug(Activity activity, String tag, String channel, String message, Throwable throwable);

    void logReportWarn(Activity activity, String tag, String channel, String message, String extra);

    void logReportError(Activity activity, String tag, String channel, String message, Throwable throwable);

    /**
     * Order is event, ad type, sub tag; SMCSJSDK's matching method takes a Context in the same
     * order.
     */
    void logDot(Activity activity, String eventName, String adType, String subTag);

    void logDot(Activity activity, String eventName, String subTag);
}
