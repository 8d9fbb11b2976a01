/*
 * Robolectric test of a game's own ads through MiniGameAPI after only initApplication: the first
 * preload starts the ad module itself, and all three preloads must still reach READY. It then
 * shows rewarded, interstitial and banner ads and compares each callback sequence recorded by
 * AdRecorder, and ends with an information-flow ad that loads on its first show and fills its
 * container on the second. The main looper is idled after the calls so posted main-thread work has
 * run before anything is checked.
 */
package com.lanrenia.minigame.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A game's own ads through MiniGameAPI after initApplication, without calling initAdModule first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdApiLibraryTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void preloadShowAndState() {
        InitParams params = new InitParams();
        params.gid = "G";
        params.cpsKey = "K";
        // This key makes the ad type "max", which every recorded callback line names after the
        // method name.
        params.toponAppKey = "max";
        params.toponRewardPlacementId = "R";
        params.toponInterstitialPlacementId = "I";
        params.toponBannerPlacementId = "B";
        params.toponFlowPlacementId = "F";
        MiniGameAPI api = MiniGameAPI.getInstance();
        api.initApplication(RuntimeEnvironment.getApplication(), params);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        CommonAdParams banner = new CommonAdParams();
        banner.bannerContainer = container;
        List<String> heard = new ArrayList<>();
        AdCallback callback = AdRecorder.adCallback(heard);

        // The first request starts the ad module itself; none of them may be lost.
        api.preloadRewardedAd(activity, new CommonAdParams(), callback);
        api.preloadInterstitialAd(activity, callback);
        // A banner preloads without a container; the show below brings one.
        api.preloadBannerAd(activity, callback);
        // Runs the posted main-thread work so the preloads finish before their state is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (String type : new String[]{"rewardAd", "Interstitial", "banner"}) {
            assertEquals(type, "READY", api.getAdLoadState(type).toString());
            // MiniGameAPI and SMGameAPI must report the same state for each type.
            assertEquals(type, "READY", SMGameAPI.getInstance().getAdLoadState(type).toString());
        }

        heard.clear();
        api.showRewardedAd(activity, null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // A rewarded show reports show, completion and close in that order; the interstitial below
        // has no completion.
        assertEquals("[onAdShow max rewardAd, onAdCompleted max rewardAd, onAdClose max rewardAd]", heard.toString());

        heard.clear();
        api.showInterstitialAd(activity, null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onAdShow max Interstitial, onAdClose max Interstitial]", heard.toString());

        heard.clear();
        api.showBanner(activity, banner, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner view goes into the container given at show time, since the preload had none.
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        assertEquals("[onAdShow max banner, onAdCompleted max banner]", heard.toString());

        // An information-flow show with nothing cached loads; once READY, a show fills its container.
        CommonAdParams flow = new CommonAdParams();
        flow.flowAdContainer = new FrameLayout(activity);
        heard.clear();
        api.showInformationFlowAd(activity, flow, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was cached, so this show only loads: the callback hears onAdLoadSuccess and no
        // onAdShow.
        assertEquals("[onAdLoadSuccess max flowAd]", heard.toString());
        api.showInformationFlowAd(activity, flow, callback);
        // No idle here: with the ad READY, the show adds its view to the container before
        // returning.
        assertEquals(1, flow.flowAdContainer.getChildCount());
    }
}
