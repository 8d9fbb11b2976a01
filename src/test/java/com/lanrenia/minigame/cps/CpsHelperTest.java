/*
 * The steps run in an order the assertions depend on. The server is not started at first, so the
 * install, ad-show and ad-click reports fail and are stored in the "minigame" preferences under
 * the RemoteApis keys. A remedyData call while the server is still down must leave them unchanged;
 * after the server starts, a second remedyData must empty all three keys. The test then checks
 * that login, own clicks, click successes and the simulated click reach their paths, reading what
 * the server recorded through Requests and StandInServer.received.
 */
package com.lanrenia.minigame.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.api.SMGameAPI;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.constant.RemoteApis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import demo.GameRun;
import standin.Requests;
import standin.StandInServer;

/**
 * CpsHelper and SMGameAPI's ad reports: the app starts while the report server is down, so the
 * install, ad-show and ad-click reports fail and are kept; remedyData keeps them while it still
 * fails and replays them once the server is up.
 */
@RunWith(RobolectricTestRunner.class)
public class CpsHelperTest {

    /**
     * Prefix for every report path below; the paths mix Device/ and device/ and must be matched
     * exactly as written.
     */
    private static final String HOST = "api.sdk-report.example/";

    @Test
    public void failedReportsAreKeptAndReplayed() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("minigame", Context.MODE_PRIVATE);
        SMGameAPI.getInstance().adShow(app, "pos1", "{\"a\":1}");
        SMGameAPI.getInstance().adClick(app, "pos0", "");
        // The kept install report is a query string starting with "?", which the replay check
        // later appends straight to the path.
        assertTrue("install kept", GameRun.runUntil(() -> prefs.getString(RemoteApis.CPS_INSTALL, "").startsWith("?")
                && prefs.getString(RemoteApis.CPS_ADSHOW, "").contains("adposition=pos1")
                && prefs.getString(RemoteApis.CPS_ADCLICK, "").contains("adposition=pos0")));
        String install = prefs.getString(RemoteApis.CPS_INSTALL, "");

        CpsHelper.getInstance().remedyData(app);
        // The condition is never true, so this just waits one second and gives the failing retry
        // time to finish before the check.
        GameRun.runUntil(() -> false, 1000);
        assertEquals("kept while failing", install, prefs.getString(RemoteApis.CPS_INSTALL, ""));

        // The server is started only here, after the first remedyData, so the first retry is the
        // failing case.
        StandInServer.start();
        CpsHelper.getInstance().remedyData(app);
        assertTrue("replayed", GameRun.runUntil(() -> prefs.getString(RemoteApis.CPS_INSTALL, "").isEmpty()
                && prefs.getString(RemoteApis.CPS_ADSHOW, "").isEmpty()
                && prefs.getString(RemoteApis.CPS_ADCLICK, "").isEmpty()));
        // The replay is the stored request as it was (same ts and sign).
        assertTrue(StandInServer.received().contains("GET " + HOST + "Device/install" + install));
        // Ad shows are filed under device/adclick, told apart by adtype max and the topon_json
        // passed to adShow.
        Map<String, String> shown = Requests.find(HOST + "device/adclick", "adposition", "pos1");
        assertEquals("{\"a\":1}", shown.get("topon_json"));
        assertEquals("max", shown.get("adtype"));

        // Reuses the InitParams cached under SMG_PARAMS for the login call.
        InitParams params = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        CpsHelper.getInstance().login(app, params);
        SMGameAPI.getInstance().adClick(app, "pos2", "");
        SMGameAPI.getInstance().adClickSuccess(app, "pos3", "");
        View view = new View(app);
        SMGameAPI.getInstance().setSimulateClick(view);
        // A click on the view handed to setSimulateClick sends an addownclick with an empty
        // adposition, which the wait below looks for.
        view.performClick();
        assertTrue(GameRun.runUntil(() -> Requests.to(HOST + "Device/login_log").size() == 1
                && Requests.find(HOST + "device/addownclick", "adposition", "pos2") != null
                && Requests.find(HOST + "device/addownclick", "adposition", "") != null
                && Requests.find(HOST + "device/adclicksuccess", "adposition", "pos3") != null));
        // Exactly one login_log is expected, and it must be signed.
        assertNotNull(Requests.to(HOST + "Device/login_log").get(0).get("sign"));
    }
}
