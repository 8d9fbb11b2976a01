package com.lanrenia.welfaresdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the result of an H5 (WAP) payment page: extras "ORDER_ID" and "PAY_RESULT" ("success",
 * "cancel" or anything else for a failure), handed on to the callback.
 */
public class WapPayBroadcastReceiver extends BroadcastReceiver {
    private final PayWrapper.ResultCallback callback;

    public WapPayBroadcastReceiver(PayWrapper.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String orderId = intent.getStringExtra("ORDER_ID");
        String result = intent.getStringExtra("PAY_RESULT");
        if (callback == null) {
            return;
        }
        if ("success".equals(result)) {
            callback.onSuccess(orderId);
        } else if ("cancel".equals(result)) {
            callback.onCancel(orderId);
        } else {
            callback.onFailed(orderId);
        }
    }
}
