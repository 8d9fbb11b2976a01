/*
 * Stand-in for the SDK's servers (a game's server, not rebuilt here): one HTTPS server on
 * 127.0.0.1:443 answering for api.welfare.example, tg.welfare.example, cps.report-host.example
 * and api.sdk-report.example (stubs/hosts points those names here, the build makes the
 * certificate). Answers are computed from what each request carries; every request is printed and
 * kept for runs and tests (received()).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements HttpHandler {

    private static final Path RECEIVED = Paths.get(System.getProperty("standin.received", "target/standin/received.log"));
    private static final String WELFARE_HOST = "api.welfare.example";

    /**
     * Starts the server once per JVM. Test classes live in several sandbox class loaders, each
     * with its own statics (and Robolectric restores the system properties between tests), so the
     * port itself is the guard and the received lines go to one file (-Dstandin.received).
     * Call it while Conscrypt is the first security provider (inside a Robolectric test or
     * launcher): a JDK-TLS server crashes its first handshake.
     */
    public static void start() {
        try {
            char[] pw = System.getProperty("standin.password", "standin").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/standin.p12"))) {
                keyStore.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pw);
            // Conscrypt's own provider (Robolectric's TLS client is Conscrypt too), also before
            // Robolectric has put it first among the providers.
            Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
            SSLContext ssl = SSLContext.getInstance("TLS", conscrypt);
            ssl.init(kmf.getKeyManagers(), null, null);

            Properties settings = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("standin.settings", "stubs/server-settings.properties"))) {
                settings.load(in);
            }
            HttpsServer server;
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (BindException alreadyRunning) {
                return;
            }
            Files.write(RECEIVED, new byte[0]);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", new StandInServer(settings));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the server's dispatcher thread is a daemon too and
            // never keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.out.println("[standin] listening on https://127.0.0.1:443 (TLS from " + ssl.getProvider().getName() + ")");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /**
     * What the server received so far, one line per request: "METHOD host/path?query body" (the
     * path and query as sent).
     */
    public static synchronized List<String> received() {
        try {
            return Files.readAllLines(RECEIVED, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private static final class Account {
        String uid, username, password, auth, device;
        int tourist;
    }

    private static final class Order {
        String spOrder, cpOrder, goodsName, uid;
        boolean paid;
        int gameStatus;
    }

    private final Properties settings;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int orderSeq;

    private StandInServer(Properties settings) {
        this.settings = settings;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange ex) throws IOException {
        // The raw target keeps paths such as "//pay/pay_log_fix", which URI parsing would split.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        String query = q < 0 ? "" : target.substring(q + 1);
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String line = ex.getRequestMethod() + " " + host + target + (body.isEmpty() ? "" : " " + body);
        synchronized (StandInServer.class) {
            Files.write(RECEIVED, (line.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        }

        String answer;
        int status;
        try {
            synchronized (this) {
                answer = WELFARE_HOST.equals(host) ? welfare(path, body) : report(host, path, parseQuery(query));
            }
            status = answer == null ? 404 : 200;
        } catch (Exception e) {
            answer = null;
            status = 400;
            line += " (" + e + ")";
        }
        System.out.println("[standin] " + line + " -> " + status + (answer == null ? "" : " " + answer));
        byte[] out = (answer == null ? "{\"code\":0,\"status\":0,\"msg\":\"" + (status == 404 ? "not found" : "bad request") + "\"}" : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- welfare API (POST, JSON)

    /**
     * The body is {"api_params": {...} or "{}", "client_env": {...}}; the answer is the envelope
     * ResponseDataParser reads, with the payload in debug_data.
     */
    private String welfare(String path, String body) {
        JsonObject request = new JsonParser().parse(body).getAsJsonObject();
        JsonObject env = object(request.get("client_env"));
        JsonObject p = object(request.get("api_params"));
        switch (path) {
            case "/api/login_trail":
                return guestLogin(str(env, "device_id_uuid"));
            case "/api/register_account":
                return register(str(p, "username"), str(p, "password"));
            case "/api/login_account": {
                Account a = accounts.get(str(p, "username"));
                if (a == null || !a.password.equals(str(p, "password"))) {
                    return fail("账号或密码错误");
                }
                return ok(loginResult("login", a));
            }
            case "/api/login_auto": {
                Account a = find("auth", str(p, "auth"));
                String username = str(p, "username");
                if (a == null || (!username.isEmpty() && !username.equals(a.username))) {
                    return fail("登录已失效，请重新登录");
                }
                return ok(loginResult("login", a));
            }
            case "/api/pay":
                return pay(p);
            case "/api/check_google_order": {
                Order o = orders.get(str(p, "order_id"));
                if (o == null || !o.uid.equals(str(p, "uid"))) {
                    return fail("订单不存在");
                }
                o.paid = true;
                // The client ignores the answer; an empty payload is all it can parse here.
                return ok(new JsonObject());
            }
            case "/api/history_list":
            case "/api/batch_delivery": {
                if (find("uid", str(p, "uid")) == null) {
                    return fail("用户不存在");
                }
                // batch_delivery marks the listed paid orders delivered (order_list may come as
                // an array or as its text form, so ids are looked up in its text).
                String orderList = p.has("order_list") ? p.get("order_list").toString() : null;
                JsonArray list = new JsonArray();
                for (Order o : orders.values()) {
                    if (!o.paid || !o.uid.equals(str(p, "uid"))) {
                        continue;
                    }
                    if (orderList == null) {
                        list.add(goods(o));
                    } else if (orderList.contains(o.spOrder) || (!o.cpOrder.isEmpty() && orderList.contains(o.cpOrder))) {
                        o.gameStatus = 1;
                        list.add(goods(o));
                    }
                }
                return ok(list);
            }
            case "/api/install":
            case "/api/create_role":
            case "/api/withdrawal":
            case "/api/ad_report":
                return ok(null);
            default:
                return null;
        }
    }

    /**
     * One guest account per device id; uid, username, password and token are derived from it.
     */
    private String guestLogin(String deviceId) {
        if (deviceId.isEmpty()) {
            return fail("缺少设备号");
        }
        Account a = find("device", deviceId);
        if (a != null) {
            return ok(loginResult("login", a));
        }
        String h = hash("device:" + deviceId);
        a = new Account();
        a.uid = String.valueOf(10000000L + Long.parseLong(h.substring(0, 7), 16));
        a.username = "guest_" + h.substring(7, 15);
        a.password = h.substring(15, 23);
        a.auth = hash("auth:" + deviceId).substring(0, 32);
        a.tourist = 1;
        a.device = deviceId;
        accounts.put(a.username, a);
        return ok(loginResult("register", a));
    }

    private String register(String username, String password) {
        if (username.isEmpty() || password.isEmpty()) {
            return fail("账号和密码不能为空");
        }
        if (accounts.containsKey(username)) {
            return fail("账号已存在");
        }
        String h = hash("account:" + username);
        Account a = new Account();
        a.uid = String.valueOf(20000000L + Long.parseLong(h.substring(0, 7), 16));
        a.username = username;
        a.password = password;
        a.auth = hash("auth:" + username).substring(0, 32);
        accounts.put(username, a);
        return ok(loginResult("register", a));
    }

    private String pay(JsonObject p) {
        if (find("uid", str(p, "uid")) == null) {
            return fail("用户不存在");
        }
        if (str(p, "product_id").isEmpty()) {
            return fail("缺少商品");
        }
        Order o = new Order();
        o.spOrder = "SP" + System.currentTimeMillis() + String.format("%04d", ++orderSeq);
        o.cpOrder = str(p, "out_order_no");
        o.goodsName = str(p, "goods_name");
        o.uid = str(p, "uid");
        orders.put(o.spOrder, o);
        JsonObject payBean = new JsonObject();
        payBean.addProperty("order_id", o.spOrder);
        payBean.addProperty("pay_money", str(p, "pay_money"));
        payBean.addProperty("create_result", "1");
        return ok(payBean);
    }

    private Account find(String field, String value) {
        for (Account a : accounts.values()) {
            String v = field.equals("uid") ? a.uid : field.equals("auth") ? a.auth : a.device;
            if (value.equals(v)) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject loginResult(String action, Account a) {
        JsonObject member = new JsonObject();
        member.addProperty("uid", a.uid);
        member.addProperty("username", a.username);
        member.addProperty("password", a.password);
        member.addProperty("auth", a.auth);
        member.addProperty("is_tourist", a.tourist);
        JsonObject result = new JsonObject();
        result.addProperty("action", action);
        result.add("member", member);
        result.addProperty("token", a.auth);
        return result;
    }

    private static JsonObject goods(Order o) {
        JsonObject g = new JsonObject();
        g.addProperty("cp_order", o.cpOrder);
        g.addProperty("goods_name", o.goodsName);
        g.addProperty("game_status", o.gameStatus);
        g.addProperty("sp_order", o.spOrder);
        return g;
    }

    private static String ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "ok");
        o.addProperty("code", "");
        o.addProperty("data", "");
        o.add("debug_data", payload == null ? new JsonObject() : payload);
        return o.toString();
    }

    private static String fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        o.addProperty("code", "");
        o.addProperty("data", "");
        o.add("debug_data", new JsonObject());
        return o.toString();
    }

    // ------------------------------------------------ report hosts and tg pay log (GET, query)

    private String report(String host, String path, Map<String, String> q) {
        JsonObject o = new JsonObject();
        if (host.equals("tg.welfare.example")) {
            if (!path.equals("/pay/pay_log_fix")) {
                return null;
            }
            boolean known = orders.containsKey(q.get("orderid"));
            o.addProperty("code", known ? 1 : 0);
            o.addProperty("msg", known ? "ok" : "订单不存在");
            return o.toString();
        }
        o.addProperty("code", 1);
        o.addProperty("msg", "ok");
        o.addProperty("data", "");
        switch (path) {
            case "/sdk/config":
                // Report config: media-reg-report, media-behavior-report, online_switch,
                // between_time, from the settings file.
                for (String name : settings.stringPropertyNames()) {
                    if (!name.startsWith("package_config.")) {
                        o.addProperty(name, settings.getProperty(name));
                    }
                }
                return o.toString();
            case "/Package/config": {
                JsonObject config = new JsonObject();
                for (String name : settings.stringPropertyNames()) {
                    if (name.startsWith("package_config.")) {
                        config.addProperty(name.substring("package_config.".length()), settings.getProperty(name));
                    }
                }
                o.add("package_config", config);
                return o.toString();
            }
            case "/sdk/installLog":
            case "/sdk/register":
            case "/sdk/login":
            case "/sdk/adshow":
            case "/sdk/withdrawalLog":
            case "/sdk/logDot":
            case "/OnlineTime/reportTimeTwo":
            case "/Device/install":
            case "/Device/login_log":
            case "/device/adclick":
            case "/device/addownclick":
            case "/device/adclicksuccess":
                return o.toString();
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------------------ helpers

    /** A JSON object, or the JSON text of one (api_params is the string "{}" when empty). */
    private static JsonObject object(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) {
            e = new JsonParser().parse(e.getAsString());
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
