package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** JS interst for a returning user: shown when READY, then none within 60 s of the close; the i001 milestone. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void interstitialCooldown() {
        RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE)
                .edit().putBoolean("isNewUser", false).commit();
        AdCalls.record();
        GameRun.startGame();
        assertTrue(GameRun.runUntil(() -> AdCalls.state("Interstitial").equals("READY")));

        MainActivity.onCallFromJavascript("interst", "");
        assertTrue(GameRun.runUntil(() -> AdCalls.count("onAdClose max Interstitial") == 1));
        assertEquals(1, AdCalls.count("onAdShow max Interstitial"));
        assertTrue("i001 milestone", GameRun.runUntil(() -> AdCalls.requests("sdk/logDot", "gid=206", "event=i001") == 1));

        // The close preloads the next one, but the 60 s cooldown from that close refuses it.
        assertTrue(GameRun.runUntil(() -> AdCalls.state("Interstitial").equals("READY")));
        MainActivity.onCallFromJavascript("interst", "");
        GameRun.runUntil(() -> false, 300);
        assertEquals(1, AdCalls.count("onAdShow max Interstitial"));
        assertEquals("READY", AdCalls.state("Interstitial"));
    }
}
