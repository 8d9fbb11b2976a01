/*
 * Sets up the mini-game SDK once, when the Android process creates its Application, then starts
 * the SDK's ad module and logs whether it loaded.
 */
package demo;

import android.app.Application;
import android.util.Log;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdModuleLoadListener;
import com.lanrenia.minigame.api.params.InitParams;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        InitParams params = new InitParams();
        params.gid = "YOUR_GAME_ID";
        params.cpsKey = "YOUR_CPS_KEY";
        params.toponAppKey = "max";
        params.toponRewardPlacementId="YOUR_REWARD_PLACEMENT_ID";
        params.toponBannerPlacementId="YOUR_BANNER_PLACEMENT_ID";
        params.toponInterstitialPlacementId="YOUR_INTERSTITIAL_PLACEMENT_ID";
        params.adjustToken = "YOUR_ADJUST_TOKEN";


        // The filled parameters go to the SDK singleton before the ad module is requested, so the
        // ad call runs after the application has been registered.
        MiniGameAPI.getInstance().initApplication(this,params);

        // The listener only writes to the log; neither outcome changes app state.
        MiniGameAPI.getInstance().initAdModule(new AdModuleLoadListener() {
            @Override
            public void onLoadedSuccess() {
                Log.d("MiniGameSDK", "onLoadedSuccess() called");
            }

            @Override
            public void onLoadedFailure(int errCode, String errMsg) {
                Log.d("MiniGameSDK", "onLoadedFailure() called with: errCode = [" + errCode + "], errMsg = [" + errMsg + "]");
            }
        });


    }
}
