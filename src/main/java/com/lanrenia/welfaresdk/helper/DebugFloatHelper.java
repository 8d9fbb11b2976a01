/*
 * The debug variant of FloatHelper: a "LOG" ball on the end edge, vertically centred, whose tap
 * shows a new LogView for the activity the ball was built on.
 */
package com.lanrenia.welfaresdk.helper;

import android.app.Activity;
import android.view.Gravity;

import com.lanrenia.welfaresdk.widget.ui.LogView;

/**
 * The debug-mode float ball: a tap opens the SDK log (LogView).
 */
public class DebugFloatHelper extends FloatHelper {
    private static DebugFloatHelper instance;

    private DebugFloatHelper() {
        super("LOG", 0xFF3366CC, Gravity.END | Gravity.CENTER_VERTICAL);
    }

    /**
     * Has its own instance field, separate from FloatHelper.getInstance, so the debug ball and the
     * member ball keep separate views and state.
     */
    public static synchronized DebugFloatHelper getInstance() {
        if (instance == null) {
            instance = new DebugFloatHelper();
        }
        return instance;
    }

    @Override
    protected void onBallClick(Activity activity) {
        new LogView(activity).show();
    }
}
