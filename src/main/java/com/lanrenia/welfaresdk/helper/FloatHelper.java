/*
 * Shows a labelled TextView "ball" over an activity by adding it to the window's decor view, with
 * one lazily created instance per class. Each instance holds at most one ball, tied to the
 * activity that built it: showing it on another activity first detaches the old view, while hide
 * and destroy act only when called with the owning activity. Subclasses choose label, colour and
 * gravity through the protected constructor and override onBallClick.
 */
package com.lanrenia.welfaresdk.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The member-centre float ball: a small labelled view over the activity, added to its decor view
 * so that setContentView does not remove it.
 */
public class FloatHelper {
    /**
     * Separate from DebugFloatHelper's own static, so both kinds of ball can be on screen at once.
     */
    private static FloatHelper instance;
    private final String label;
    private final int color;
    private final int gravity;
    private TextView ball;

    protected FloatHelper(String label, int color, int gravity) {
        this.label = label;
        this.color = color;
        this.gravity = gravity;
    }

    public static synchronized FloatHelper getInstance() {
        if (instance == null) {
            instance = new FloatHelper("会员", 0xFFFF8800, Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return instance;
    }

    /** What a tap on the ball does; the member ball has nothing to open. */
    protected void onBallClick(Activity activity) {
    }

    public void showFloatView(final Activity activity) {
        // A ball built for an earlier activity holds that activity in its context and click
        // listener; it is removed and rebuilt so both refer to the current one.
        if (ball != null && ball.getContext() != activity) {
            ((ViewGroup) ball.getParent()).removeView(ball);
            ball = null;
        }
        if (ball == null) {
            ball = new TextView(activity);
            ball.setText(label);
            ball.setTextColor(Color.WHITE);
            ball.setBackgroundColor(color);
            ball.setGravity(Gravity.CENTER);
            // setPadding takes pixels, not dp, so the ball's size changes with screen density.
            ball.setPadding(24, 24, 24, 24);
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBallClick(activity);
                }
            });
            ((ViewGroup) activity.getWindow().getDecorView()).addView(ball, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        // Also brings back a ball that hideFloatView set to GONE.
        ball.setVisibility(View.VISIBLE);
    }

    public void hideFloatView(Activity activity) {
        // A call for another activity, e.g. an old activity's onPause after the ball moved to a
        // new one, leaves the current ball untouched.
        if (ball != null && ball.getContext() == activity) {
            ball.setVisibility(View.GONE);
        }
    }

    public void destroyFloatball(Activity activity) {
        // Clearing ball makes the next showFloatView build a fresh view.
        if (ball != null && ball.getContext() == activity) {
            ((ViewGroup) ball.getParent()).removeView(ball);
            ball = null;
        }
    }
}
