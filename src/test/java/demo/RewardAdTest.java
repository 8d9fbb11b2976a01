package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.params.CommonAdParams;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import eldetia.game.browser.ConchJNI;
import standin.StandInServer;

/** JS reward, reward not ready, the v001/v005 milestones, and a new user's wait after event 1001. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void rewardedVideos() {
        AdCalls.record();
        MainActivity activity = GameRun.startGame().get();
        List<String> js = ConchJNI.scripts;
        assertTrue(GameRun.runUntil(() -> AdCalls.state("rewardAd").equals("READY")));

        // READY shows, the reward reaches the game, and the close starts the next load.
        MainActivity.onCallFromJavascript("reward", "");
        for (int i = 0; i < 100 && AdCalls.count("onAdClose max rewardAd") == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("[window.videoCallBack()]", js.toString());
        assertEquals("LOADING", AdCalls.state("rewardAd"));

        // Not ready: the game hears noVideoCallBack, nothing shows.
        MainActivity.onCallFromJavascript("reward", "");
        assertEquals("window.noVideoCallBack()", js.get(1));
        // A show that fails (asked while loading) is stamped "rewardAd" for the game's callback too.
        MiniGameAPI.getInstance().showRewardedAd(activity, new CommonAdParams(), MainActivity.mAdCallback);
        assertEquals("onAdShowFailed max rewardAd", AdCalls.heard.get(AdCalls.heard.size() - 1));
        assertEquals("window.noVideoCallBack()", js.get(2));
        assertEquals(1, AdCalls.count("onAdShow max rewardAd"));

        // Four more shows make five; v001 and v005 are each reported once.
        for (int n = 2; n <= 5; n++) {
            final int shown = n;
            assertTrue(GameRun.runUntil(() -> AdCalls.state("rewardAd").equals("READY")));
            MainActivity.onCallFromJavascript("reward", "");
            assertTrue(GameRun.runUntil(() -> AdCalls.count("onAdCompleted max rewardAd") == shown));
        }
        assertTrue(GameRun.runUntil(() -> AdCalls.requests("sdk/logDot", "event=v005") == 1));
        assertEquals(1, AdCalls.requests("sdk/logDot", "gid=206", "event=v001"));
        assertEquals(2, AdCalls.requests("sdk/logDot", "gid=206", "event=v0"));

        // A new user gets no interstitial within 100 s of event 1001, though one is READY.
        MainActivity.onCallFromJavascript("event", "1001|start");
        assertTrue(GameRun.runUntil(() -> AdCalls.state("Interstitial").equals("READY")));
        MainActivity.onCallFromJavascript("interst", "");
        GameRun.runUntil(() -> false, 300);
        assertEquals(0, AdCalls.count("onAdShow max Interstitial"));
        assertEquals("READY", AdCalls.state("Interstitial"));
    }
}
