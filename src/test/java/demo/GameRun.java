package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.hxit.island.simulate.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Runs the app as the launcher does: the game screen from its start, the main looper turning. */
public final class GameRun {

    private GameRun() {
    }

    /** Launches MainActivity and runs until the guest login has put the engine view in place. */
    public static ActivityController<MainActivity> startGame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> engineStarted(controller.get()));
        return controller;
    }

    public static boolean engineStarted(MainActivity activity) {
        FrameLayout game = activity.findViewById(R.id.game_container);
        return game != null && game.getChildCount() > 0;
    }

    public static boolean runUntil(BooleanSupplier done) {
        return runUntil(done, 20000);
    }

    /** Lets the main looper and the background threads run until done holds or time is up. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }
}
