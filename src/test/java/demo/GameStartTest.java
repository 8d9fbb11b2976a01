package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.hxit.island.simulate.R;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.tenjin.android.TenjinSDK;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * App start, then the game screen with its banner and vibration (a1 needs the first start),
 * then exit and a second game screen in the same process, showing the same banner.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameStartTest {

    @BeforeClass
    public static void startServer() {
        // Started before any test body, so the reports the app sends as it starts already have a
        // server to reach.
        StandInServer.start();
    }

    @Test
    public void a1_applicationStart() {
        // MyApplication's listener (reached by reflection) hears: no ad data, then the module loaded.
        assertEquals(Arrays.asList("onLoadedFailure() called with: errCode = [0], errMsg = [没有获取到广告信息]",
                        "onLoadedSuccess() called"),
                ShadowLog.getLogsForTag("MiniGameSDK").stream().map(l -> l.msg)
                        .filter(m -> m.startsWith("onLoaded")).collect(Collectors.toList()));
        // The module still counts as loaded even though the first callback reported a failure;
        // that failure was only the missing ad data.
        assertEquals(AdModuleLoadState.SUCCESS, MiniGameAPI.getInstance().getAdModuleLoadState());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("minigame", Context.MODE_PRIVATE);
        assertEquals("YOUR_GAME_ID", prefs.getString("MNG_GID", null));
        assertTrue(TenjinSDK.calls.containsAll(Arrays.asList("getInstance YOUR_ADJUST_TOKEN", "connect")));
        // Polled rather than checked at once, because the ad id is stored by background work;
        // runUntil gives up after its default 20 s.
        assertTrue("Google ad id read off the main thread and stored", GameRun.runUntil(() -> prefs.contains("google_ad_id")));
        // The check is exactly one, not at least one, so a repeated install report would fail it
        // too.
        assertTrue("statistics install report", GameRun.runUntil(() ->
                AdCalls.requests("GET api.sdk-report.example/Device/install?", "gid=YOUR_GAME_ID", "channel=default") == 1));
    }

    @Test
    public void a2_gameScreen() {
        // Called before the activity is built, so the ad loads that the checks below count are
        // captured.
        AdCalls.record();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checked straight after setup, before the guest login has had time to finish.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue("engine after guest login", GameRun.runUntil(() -> GameRun.engineStarted(activity)));
        // Exactly one login call for this screen.
        assertEquals(1, AdCalls.requests("POST api.welfare.example/api/login_trail"));
        assertTrue("ads preloaded", GameRun.runUntil(() -> AdCalls.state("banner").equals("READY")
                && AdCalls.state("Interstitial").equals("READY") && AdCalls.state("rewardAd").equals("READY")));
        JSBridge.hideSplash();
        // Checked with no looper turn in between, so hideSplash closes the dialog on the calling
        // thread.
        assertFalse(MainActivity.mSplashDialog.isShowing());

        // The first loaded banner shows itself; its show preloads the next; JS asks no more.
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        MainActivity.onCallFromJavascript("banner", "");
        MainActivity.onCallFromJavascript("bigbanner", "");
        // The condition never holds, so this just lets the looper and background threads run for
        // 300 ms, giving any work posted by the two JS calls a chance to run.
        GameRun.runUntil(() -> false, 300);
        assertEquals(1, AdCalls.count("onAdShow max banner"));
        // Two loads: the first preload, and the one that its show started; the JS banner calls
        // added none.
        assertEquals(2, AdCalls.count("onAdLoadSuccess max banner"));
        assertEquals(1, banner.getChildCount());

        // Vibration.
        MainActivity.onCallFromJavascript("short", "");
        // ShadowVibrator reports the duration of the last vibrate call: 30 ms for "short", then 60
        // ms for "shakelong".
        assertEquals(30, shadowOf(MainActivity.vibrator).getMilliseconds());
        MainActivity.onCallFromJavascript("shakelong", "");
        assertEquals(60, shadowOf(MainActivity.vibrator).getMilliseconds());
    }

    @Test
    public void a3_gameAgainAfterExit() {
        // "退出游戏 / 确定退出" logs out and closes the game; a new game screen in the same process
        // logs in again and takes the banner into its own container.
        MainActivity first = JSBridge.mMainActivity;
        YXSDK.getInstance().exit(first);
        // The exit call shows a confirmation dialog; its positive button is the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polled, because the logout and finish run through the looper.
        assertTrue(GameRun.runUntil(first::isFinishing));
        MainActivity second = GameRun.startGame().get();
        assertTrue(GameRun.engineStarted(second));
        FrameLayout banner = second.findViewById(R.id.banner_container);
        // The banner appears in the second screen's container asynchronously, so this is polled
        // too.
        assertTrue(GameRun.runUntil(() -> banner.getChildAt(0) instanceof MaxAdView));
    }
}
