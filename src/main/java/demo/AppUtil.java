package demo;

import android.app.Activity;
import android.content.Intent;

public class AppUtil {

    /**
     * Some launchers start a second instance of the launcher activity on top of a running task;
     * finish that one so the running game stays in front.
     */
    public static void fixStartBug(Activity activity) {
        Intent intent = activity.getIntent();
        if (!activity.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
