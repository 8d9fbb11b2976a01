/*
 * The README's start command: starts the stand-in server, launches MyApplication and MainActivity
 * under Robolectric (the app's Android host), runs the main looper until the guest login has
 * started the engine, then does the game's part (the engine is a stand-in, so its JavaScript
 * can't run): JSBridge.hideSplash() when the game is ready, then a few JS actions. Prints what the
 * app did.
 */
package standin;

import android.widget.FrameLayout;

import com.hxit.island.simulate.R;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.welfaresdk.SDKConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.GameRun;
import demo.JSBridge;
import demo.MainActivity;
import eldetia.game.browser.ConchJNI;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Before the Application starts, so its first reports reach the server. */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void launch() {
        MainActivity activity = GameRun.startGame().get();
        boolean started = GameRun.engineStarted(activity);
        System.out.println("== login: " + (SDKConfig.getInternal().isLogin ? "success" : "no login"));
        System.out.println("== engine view in game_container: " + started);
        System.out.println("== splash showing before ready: " + MainActivity.mSplashDialog.isShowing());
        JSBridge.hideSplash();
        GameRun.runUntil(() -> !MainActivity.mSplashDialog.isShowing());
        System.out.println("== splash showing after hideSplash(): " + MainActivity.mSplashDialog.isShowing());
        GameRun.runUntil(() -> "READY".equals(MiniGameAPI.getInstance().getAdLoadState("rewardAd").toString()));
        for (String type : new String[]{"banner", "Interstitial", "rewardAd"}) {
            System.out.println("== ad " + type + ": " + MiniGameAPI.getInstance().getAdLoadState(type));
        }
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        System.out.println("== banner views in banner_container: " + banner.getChildCount());
        for (String[] js : new String[][]{{"reward", ""}, {"banner", ""}, {"short", ""}, {"event", "1001|start"}}) {
            System.out.println("== JS action " + js[0] + " " + js[1]);
            MainActivity.onCallFromJavascript(js[0], js[1]);
            GameRun.runUntil(() -> false, 1500);
        }
        System.out.println("== scripts ConchJNI.RunJS received: " + ConchJNI.scripts);
        System.out.println("== requests the stand-in server received:");
        for (String line : StandInServer.received()) {
            System.out.println("   " + line);
        }
    }
}
