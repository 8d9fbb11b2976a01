/*
 * Drives MiniGameAPI and SMGameAPI as a game would, then checks what StandInServer recorded, read
 * through Requests.find and the private createRole scan. The first wait holds until the
 * create-role post and both logDot requests are recorded, so the field checks after it never read
 * a request still in flight. The second half checks onEvent against FirebaseAnalytics.loggedEvents
 * and the TenjinSDK.calls log, before and after initApplication installs an adjustEvent map.
 */
package com.lanrenia.minigame.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrenia.minigame.api.params.InitParams;
import com.tenjin.android.TenjinSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import demo.GameRun;
import standin.Requests;
import standin.StandInServer;

/** Role, event and statistics-dot calls, through MiniGameAPI as a game calls it on the running game. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameApiTest {

    /**
     * Path the logDot requests are filed under; Requests.find matches on this path plus one query
     * key and value.
     */
    private static final String LOG_DOT = "api.sdk-report.example/sdk/logDot";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void gameCallsReachServerAndAnalytics() {
        Activity activity = GameRun.startGame().get();
        MiniGameAPI api = MiniGameAPI.getInstance();
        api.setOpenId("open-7");
        api.createRole("role-9");
        // The three strings arrive as event, ad_type and sub_tag, as the checks below show: p4,
        // act4 and aid4.
        api.logDot(activity, "p4", "act4", "aid4");
        SMGameAPI.getInstance().logDot(activity, "e3", "tag3");
        assertTrue(GameRun.runUntil(() -> createRole() != null && Requests.find(LOG_DOT, "event", "p4") != null
                && Requests.find(LOG_DOT, "event", "e3") != null));
        // openid and cp_identify, stored by the minigame SDK, travel in the welfare client_env.
        assertTrue(createRole(), createRole().contains("\"cp_identify\":\"role-9\"") && createRole().contains("\"openid\":\"open-7\""));
        Map<String, String> dot = Requests.find(LOG_DOT, "event", "p4");
        assertEquals("YOUR_GAME_ID", dot.get("gid"));
        assertEquals("act4", dot.get("ad_type"));
        assertEquals("aid4", dot.get("sub_tag"));
        assertEquals("tag3", Requests.find(LOG_DOT, "event", "e3").get("sub_tag"));
        // The guest login's statistics event (UnityGameUtil.unityEvent).
        assertNotNull(Requests.find(LOG_DOT, "event", "a1006"));

        // onEvent forwards only the events InitParams.adjustEvent maps (the demo maps none).
        List<String> events = FirebaseAnalytics.loggedEvents;
        api.onEvent("level_up");
        // No map has been installed yet, so level_up is dropped and nothing is logged.
        assertEquals(0, events.size());
        InitParams params = new InitParams();
        params.adjustEvent = Collections.singletonMap("level_up", "t0k3n");
        // Re-initialising with a params map that has a level_up entry is what lets the next
        // onEvent go through.
        api.initApplication(RuntimeEnvironment.getApplication(), params);
        api.onEvent("level_up");
        api.onEvent("unmapped");
        // Only the mapped event is logged, with value 1, and unmapped is dropped; copying both
        // sides into ArrayList makes equals compare contents whatever list type loggedEvents is.
        assertEquals(new ArrayList<>(List.of("level_up Bundle[{value=1}]")), new ArrayList<>(events));
        // Tenjin gets the mapped value.
        assertEquals("eventWithName t0k3n", TenjinSDK.calls.get(TenjinSDK.calls.size() - 1));
    }

    /**
     * Returns the first recorded line for the welfare create_role post, or null while none has
     * arrived; the trailing space in the prefix stops longer paths from matching.
     */
    private static String createRole() {
        for (String line : StandInServer.received()) {
            if (line.startsWith("POST api.welfare.example/api/create_role ")) {
                return line;
            }
        }
        return null;
    }
}
