/*
 * Declares a constructor taking a Context that it neither stores nor uses.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;

public class TposLoginHelper {

    public TposLoginHelper(Context context) {
    }
}
