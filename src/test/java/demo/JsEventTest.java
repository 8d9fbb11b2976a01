package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanrenia.minigame.net.Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Requests;
import standin.StandInServer;

/** The game's JS "event" action reaches the statistics server as a signed logDot report. */
@RunWith(RobolectricTestRunner.class)
public class JsEventTest {

    private static final String LOG_DOT = "api.sdk-report.example/sdk/logDot";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void eventIsReportedWithItsExtraOnlyFor1001() {
        GameRun.startGame();
        MainActivity.onCallFromJavascript("event", "1001|start");
        MainActivity.onCallFromJavascript("event", "2002|dropped");
        // The result is ignored; the assertNotNull checks below report a missing request.
        GameRun.runUntil(() -> Requests.find(LOG_DOT, "event", "1001") != null && Requests.find(LOG_DOT, "event", "2002") != null);

        Map<String, String> dot = Requests.find(LOG_DOT, "event", "1001");
        assertNotNull("1001 reported", dot);
        assertEquals("start", dot.get("action"));
        assertEquals("1.1.1", dot.get("action_id"));
        // The statistics id is sent as gid; the statistics key signs gid, event and ts.
        assertEquals(Constants.logId, dot.get("gid"));
        // The signature is rebuilt from only gid, event and ts, as received, so keys such as
        // action or os are shown to lie outside the signed set.
        Map<String, Object> signed = new HashMap<>();
        for (String k : new String[]{"gid", "event", "ts"}) {
            signed.put(k, dot.get(k));
        }
        assertEquals(Util.getSign(signed, Constants.logKey), dot.get("sign"));
        assertEquals("android", dot.get("os"));
        assertNotNull(dot.get("device"));

        Map<String, String> other = Requests.find(LOG_DOT, "event", "2002");
        assertNotNull("2002 reported", other);
        // For 2002 the text after "|" is sent as an empty action.
        assertEquals("", other.get("action"));
    }
}
