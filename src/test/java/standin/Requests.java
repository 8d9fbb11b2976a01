package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's received GET requests to one host/path, as query maps, in order. */
public final class Requests {

    private Requests() {
    }

    public static List<Map<String, String>> to(String hostPath) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String line : StandInServer.received()) {
            if (line.startsWith("GET " + hostPath + "?")) {
                Map<String, String> q = new HashMap<>();
                for (String pair : line.substring(line.indexOf('?') + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                list.add(q);
            }
        }
        return list;
    }

    /** The first request to hostPath whose query holds key=value, or null. */
    public static Map<String, String> find(String hostPath, String key, String value) {
        for (Map<String, String> q : to(hostPath)) {
            if (value.equals(q.get(key))) {
                return q;
            }
        }
        return null;
    }
}
