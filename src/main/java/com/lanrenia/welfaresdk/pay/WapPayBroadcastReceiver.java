package com.lanrenia.welfaresdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver PayWrapper unregisters after an H5 (WAP) payment. Nothing creates or registers one,
 * so it has no result to hand on.
 */
public class WapPayBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
