package demo;

/**
 * The game's calls into the app. The engine (game JavaScript) reports "ready" with hideSplash.
 */
public class JSBridge {
    public static MainActivity mMainActivity = null;

    /**
     * The game has loaded: dismiss the start splash, on the UI thread.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
