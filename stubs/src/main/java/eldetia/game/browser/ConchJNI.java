// Stand-in for the game engine's JavaScript bridge: no script runs; each one is recorded
// (ConchJNI.scripts, safe from any thread) and logged.
package eldetia.game.browser;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConchJNI {
    /** Every script handed to RunJS, in order. */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static void RunJS(String script) {
        scripts.add(script);
        Log.i("ConchJNI", "RunJS " + script);
    }
}
