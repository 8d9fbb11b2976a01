/*
 * Robolectric tests of MiniGameAPI start-up: initApplication's refusals, merging asset config into
 * InitParams, deriving cpsAdType, and the ad request queue that initAdModule replays. Tests run in
 * name order because MiniGameAPI is a singleton: a_ must see the module before any initApplication
 * has succeeded, and b_ runs after it. GameApp lets a test swap the application's assets for a zip
 * written at run time.
 */
package com.lanrenia.minigame.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.Looper;

import com.lanrenia.minigame.api.callback.AdModuleLoadListener;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/** initApplication/initAdModule guards, the asset merge and cpsAdType, the ad queue replay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiniGameAPIInitTest.GameApp.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameAPIInitTest {

    /** A game's Application whose assets (sdkinit.json, ad.json) a test can replace. */
    public static class GameApp extends Application {
        /**
         * Static so a test can set it before initApplication reads the assets; null falls back to
         * the real assets.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets != null ? assets : super.getAssets();
        }
    }

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static InitParams params(String toponAppKey) {
        InitParams params = new InitParams();
        params.gid = "G";
        params.cpsKey = "K";
        params.toponAppKey = toponAppKey;
        params.toponRewardPlacementId = "R";
        return params;
    }

    private static void useAssets(String sdkinit, String ad) throws Exception {
        // The zip is laid out like an APK, with entries under assets/, so AssetManager can open it
        // as an asset path.
        File apk = File.createTempFile("assets", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/sdkinit.json"));
            out.write(sdkinit.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("assets/ad.json"));
            out.write(ad.getBytes(StandardCharsets.UTF_8));
        }
        // The constructor and addAssetPath are reached by reflection because they are not public
        // API.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        GameApp.assets = assets;
    }

    @Test
    public void a_guardsMergeAndQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiniGameAPI api = MiniGameAPI.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ads = new ArrayList<>();
        List<String> module = new ArrayList<>();

        // Before initApplication the module can't start (AdDispatcher's own initAdModule is refused),
        // so the request is queued. A task whose activity has finished by then is skipped, the others still run.
        api.preloadRewardedAd(activity, new CommonAdParams(), AdRecorder.adCallback(ads));
        Activity finished = Robolectric.buildActivity(Activity.class).setup().get();
        // A preload for an activity that finishes before the module starts; the replay must skip
        // it.
        api.preloadBannerAd(finished, new CommonAdParams(), AdRecorder.adCallback(ads));
        finished.finish();
        InitParams refused = params("max");
        // A null application, null params and a non-main process name are each refused.
        api.initApplication(null, refused);
        api.initApplication(app, null);
        ShadowApplication.setProcessName(app.getPackageName() + ":remote");
        api.initApplication(app, refused);
        ShadowApplication.setProcessName(app.getPackageName());
        // Still "csj": none of the refused calls derived a type from the key "max".
        assertEquals("csj", refused.cpsAdType);
        api.initAdModule(AdRecorder.moduleListener("early", module));
        // Still NONE after initAdModule, because no initApplication has succeeded yet.
        assertEquals(AdModuleLoadState.NONE, api.getAdModuleLoadState());

        // A non-empty asset value wins, an empty or missing one keeps the caller's; "MAX" means max.
        useAssets("{\"commonAppInitParams\":{\"cps_gid\":\"ASSET_GID\",\"cps_tg_key\":\"\"}}", "{}");
        InitParams params = params("MAX");
        api.initApplication(app, params);
        assertEquals("ASSET_GID", params.gid);
        // cps_tg_key is empty in the asset, so the params' own "K" survives.
        assertEquals("K", params.cpsKey);
        assertEquals("max", params.cpsAdType);

        // No ad data: the listener hears failure, then success; the queued preload runs 1 s later, once.
        AdModuleLoadListener first = AdRecorder.moduleListener("first", module);
        api.initAdModule(first);
        // Both listener calls happen inside initAdModule, before it returns.
        assertEquals("[first failure 0 没有获取到广告信息, first success]", module.toString());
        assertEquals(AdModuleLoadState.SUCCESS, api.getAdModuleLoadState());
        // The queued preload has not run yet; it waits on the main looper.
        assertEquals("NONE", api.getAdLoadState("rewardAd").toString());
        // Idling 2 s covers the 1 s delay; ads ends with one line, so the banner task for the
        // finished activity produced nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("READY", api.getAdLoadState("rewardAd").toString());
        assertEquals("[onAdLoadSuccess max rewardAd]", ads.toString());

        api.initAdModule(AdRecorder.moduleListener("second", module));
        // A second initAdModule after success adds nothing to module, and the first listener stays
        // registered.
        assertEquals(2, module.size());
        assertSame(first, api.getAdModuleLoadListener());
    }

    @Test
    public void b_cpsAdTypeFromToponAppKey() {
        // Each pair is a toponAppKey and the cpsAdType it yields: an empty key gives "unknown",
        // and the long key ending in "topon" gives "topon".
        String[][] cases = {{"", "unknown"}, {"Admob", "admob"}, {"msdk", "msdk"}, {"fn", "fn"}, {"a5c8e1topon", "topon"}};
        for (String[] c : cases) {
            InitParams params = params(c[0]);
            MiniGameAPI.getInstance().initApplication(RuntimeEnvironment.getApplication(), params);
            assertEquals(c[0], c[1], params.cpsAdType);
        }
    }
}
