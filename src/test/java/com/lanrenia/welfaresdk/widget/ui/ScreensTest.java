/*
 * Turns on debug mode through a system property and starts StandInServer before any test, then
 * checks the game screen's LOG ball and WebActivity's layout. Clicking the ball must open the log
 * dialog showing the collected log text, and pausing the activity must hide the ball.
 */
package com.lanrenia.welfaresdk.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import demo.GameRun;
import demo.MainActivity;
import demo.Ui;
import standin.StandInServer;

/** Debug mode's log ball and the SDK's web screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void debugMode() {
        // This must be set before startGame, because the ball is looked up straight after the game
        // starts.
        ShadowSystemProperties.override("debug.logswitch.enable", "1");
        StandInServer.start();
    }

    @Test
    public void debugBallOpensTheLog() {
        ActivityController<MainActivity> controller = GameRun.startGame();
        View ball = Ui.find(controller.get().getWindow().getDecorView(), "LOG");
        assertNotNull(ball);
        ball.performClick();
        Dialog log = ShadowDialog.getLatestDialog();
        assertTrue(log instanceof LogView && log.isShowing());
        // The dialog must hold a view whose text is the current LogView content.
        assertNotNull(Ui.find(log.getWindow().getDecorView(), LogView.getContent()));
        assertTrue(LogView.getContent().contains("onCreate() called with: activity"));
        controller.pause();
        // Pausing the activity hides the ball.
        assertEquals(View.GONE, ball.getVisibility());
    }

    @Test
    public void webScreenOpens() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // The WebView is the first child of the first child of the content frame.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof WebView);
    }
}
