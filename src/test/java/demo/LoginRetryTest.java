package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The welfare server is down, so the guest login fails; "重试" logs in once it is up. */
@RunWith(RobolectricTestRunner.class)
public class LoginRetryTest {

    @Test
    public void failedLoginOffersExitAndRetry() {
        // Started, not yet resumed: the failure comes while the screen can't show a dialog.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).create().start();
        assertTrue(GameRun.runUntil(() -> ShadowLog.getLogsForTag(Constants.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("onFailed"))));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        first.resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录失败", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(GameRun.runUntil(() -> first.get().isFinishing()));

        // Started again, it fails again; with the server up, "重试" logs in and the game starts.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(GameRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重试", retry.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        StandInServer.start();
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(GameRun.runUntil(() -> GameRun.engineStarted(second.get())));
    }
}
