/*
 * Writes a settings file before starting StandInServer, so the server answers the config fetch
 * with report way media, behaviour active, online switch on and a 2 s interval. The tests observe
 * reports by polling Requests with GameRun.runUntil. The first test runs the online-time timer
 * through start, stop, restart and logout, counting reportTimeTwo requests to show that each stop
 * flushes exactly one report and then stays silent. The second calls MiniGameSDK's register and
 * CPS methods directly and checks which register kinds are sent and what the logs carry.
 */
package com.lanrenia.minigame.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.welfaresdk.api.YXSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import demo.GameRun;
import standin.Requests;
import standin.StandInServer;

/**
 * The report config fetched at init (its interval drives the online-time timer, its
 * report way and behaviour gate the register reports), start/stop of the time upload, logout
 * stopping it, and MiniGameSDK's CPS reports.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameSdkTest {

    /**
     * Host for the config, CPS and online-time requests; TIME is the path that reports() counts.
     */
    private static final String HOST = "cps.report-host.example";
    private static final String TIME = HOST + "/OnlineTime/reportTimeTwo";

    /** A 2 s interval instead of the default 60 s, so the timer reports within the test. */
    @BeforeClass
    public static void server() throws Exception {
        // The temp file is deleted when the JVM exits; its path is passed through the
        // standin.settings property, which is set before StandInServer.start.
        File settings = File.createTempFile("settings", ".properties");
        settings.deleteOnExit();
        Files.write(settings.toPath(), "media-reg-report=media\nmedia-behavior-report=active\nonline_switch=1\nbetween_time=2\n".getBytes());
        System.setProperty("standin.settings", settings.getPath());
        StandInServer.start();
    }

    /**
     * Online-time reports recorded so far; callers take a count before an action and compare it
     * afterwards.
     */
    private static int reports() {
        return Requests.to(TIME).size();
    }

    /** Waits for one more online-time report than before, then checks none follows for 4 s. */
    private static void assertStopped(int before) {
        // A stop must flush the current period as exactly one extra report.
        assertTrue("flushed on stop", GameRun.runUntil(() -> reports() == before + 1));
        // Four seconds is two 2 s intervals, so a timer still running would have sent at least one
        // more report.
        GameRun.runUntil(() -> false, 4000);
        assertEquals("no report after stop", before + 1, reports());
    }

    @Test
    public void onlineTimeAtConfiguredIntervalUntilStopOrLogout() {
        // The config is fetched at app init, before the game screen starts.
        assertTrue("config fetched at init", GameRun.runUntil(() -> Requests.to(HOST + "/sdk/config").size() > 0));
        Activity activity = GameRun.startGame().get();
        String uid = activity.getSharedPreferences("minigame", Context.MODE_PRIVATE).getString("UID", "");
        // Waits up to 8 s for a report with report_num 2, the second tick at a 2 s interval; it
        // must carry the uid the game stored.
        assertTrue(GameRun.runUntil(() -> Requests.find(TIME, "report_num", "2") != null, 8000));
        assertEquals(uid, Requests.find(TIME, "report_num", "2").get("uid"));

        int stop = reports();
        MiniGameAPI.getInstance().stopTimeUpload();
        assertStopped(stop);

        int before = reports();
        MiniGameAPI.getInstance().startTimeUpload(activity);
        // After the restart, the first new report (index before) must again have report_num 2, so
        // the count starts over.
        assertTrue(GameRun.runUntil(() -> reports() > before && "2".equals(Requests.to(TIME).get(before).get("report_num")), 8000));

        int logout = reports();
        // Logout itself stops the timer and flushes; the start call right after is refused, so the
        // flush is the only new report.
        YXSDK.getInstance().logout(activity);
        // Logged out: a start is refused.
        MiniGameAPI.getInstance().startTimeUpload(activity);
        assertStopped(logout);
    }

    @Test
    public void cpsReportsAndRegisterGatedByConfig() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("minigame", Context.MODE_PRIVATE);
        // The app's own fetch at init first, then this instance's.
        assertTrue(GameRun.runUntil(() -> "media".equals(prefs.getString("report_way", ""))));
        // Removing report_way and waiting for it to return shows it was written by this instance's
        // registerConfig, not by the app's earlier fetch.
        prefs.edit().remove("report_way").commit();
        MiniGameSDK sdk = new MiniGameSDK();
        sdk.registerConfig(context, "o1", null);
        assertTrue(GameRun.runUntil(() -> "media".equals(prefs.getString("report_way", ""))));
        assertEquals("active", prefs.getString("behavior", ""));

        // The first two calls pass a kind that does not match the config (other against media, not
        // against active); the matching calls, register and registerCps make up the register
        // requests counted below.
        sdk.registerMedia(context, "o1", "nick", 1, "other");
        sdk.registerBehavior(context, "o1", "nick", 1, "not");
        sdk.register(context, "o1", "nick", 1);
        sdk.registerCps(context, "o1", "nick", 1);
        sdk.registerMedia(context, "o1", "nick", 1, "media");
        sdk.registerBehavior(context, "o1", "nick", 1, "active");
        sdk.install(context);
        sdk.login(context, "o1", "nick");
        sdk.adClick(context, "o1", "nick", "p9");
        // An empty amount and a null still send a withdrawalLog, with money 0 and money_type 0.
        sdk.withdrawalLog("", null);
        assertTrue(GameRun.runUntil(() -> Requests.to(HOST + "/sdk/register").size() >= 4
                && Requests.find(HOST + "/sdk/withdrawalLog", "money", "0") != null
                && Requests.find(HOST + "/sdk/login", "openid", "o1") != null
                && Requests.find(HOST + "/sdk/adshow", "point_id", "p9") != null
                && Requests.to(HOST + "/sdk/installLog").size() > 0));
        // An extra half second, so any further register request arrives before they are counted.
        GameRun.runUntil(() -> false, 500);

        List<String> kinds = new ArrayList<>();
        for (Map<String, String> q : Requests.to(HOST + "/sdk/register")) {
            kinds.add(q.get("report_media"));
            assertEquals("o1", q.get("openid"));
        }
        kinds.sort(null);
        // Exactly four register requests, with report_media 1, 2, 3 and 4 once each, so the
        // mismatched calls sent nothing.
        assertEquals("[1, 2, 3, 4]", kinds.toString());
        assertEquals("0", Requests.find(HOST + "/sdk/withdrawalLog", "money", "0").get("money_type"));
        Map<String, String> install = Requests.to(HOST + "/sdk/installLog").get(0);
        assertNotNull(install.get("sign"));
        assertEquals("YOUR_GAME_ID", install.get("gid"));
    }
}
