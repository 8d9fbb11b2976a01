package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import eldetia.game.config.config;
import standin.StandInServer;

/** The network check and its dialog, the lifecycle and the online-time timer, on a started game. */
@RunWith(RobolectricTestRunner.class)
public class GameLifecycleTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void networkAndLifecycle() {
        ActivityController<MainActivity> controller = GameRun.startGame();
        MainActivity activity = controller.get();

        // With the engine's check off there is always a network; on, the active network decides.
        assertTrue(activity.isOpenNetwork(activity));
        config.GetInstance().m_bCheckNetwork = true;
        assertTrue(activity.isOpenNetwork(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isOpenNetwork(activity));
        config.GetInstance().m_bCheckNetwork = false;
        shadowOf(activity).clearNextStartedActivities();
        activity.settingNetwork(activity, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(7, settings.requestCode);

        // Pause/resume reach the loaded engine; each stop uploads the logged-in user's online time,
        // and the timer runs again once the activity restarts.
        String uid = activity.getSharedPreferences("minigame", Context.MODE_PRIVATE).getString("UID", "");
        assertFalse(uid.isEmpty());
        controller.pause().resume().pause().stop();
        assertTrue(GameRun.runUntil(() -> AdCalls.requests("OnlineTime/reportTimeTwo", "uid=" + uid) == 1));
        controller.restart().stop();
        assertTrue(GameRun.runUntil(() -> AdCalls.requests("OnlineTime/reportTimeTwo", "uid=" + uid) == 2));

        // "否" in the network dialog closes the game, and its destroy reaches the engine.
        activity.settingNetwork(activity, 7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals("[onPause, onResume, onPause, onDestroy]", ShadowLog.getLogsForTag("GameEngine").stream()
                .map(l -> l.msg).filter(m -> !m.startsWith("init")).collect(Collectors.toList()).toString());
    }
}
