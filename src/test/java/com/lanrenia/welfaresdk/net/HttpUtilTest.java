/*
 * Serves fixed envelopes from a local com.sun HttpServer on a free port, then sends one
 * HttpUtil.doPost per case. Each case gets a callback from call that writes a one-line summary
 * into heard under the case name. The test waits until all eight summaries are in and stops the
 * server in finally, so a timeout still frees the port. Only after that does it compare each
 * summary. The summary depends on the payload type: order_id for a PayBean, size and element class
 * for a list, msg for a BaseSuccessBean, and the data itself otherwise.
 */
package com.lanrenia.welfaresdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.data.BaseData;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.data.bean.BulletinBean;
import com.lanrenia.welfaresdk.data.bean.PayBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import demo.GameRun;

/** The welfare API's response envelope as HttpUtil and ResponseDataParser hand it to a caller. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Keyed by case name with one entry per request, so a size of 8 means every request has
     * answered, whatever the order.
     */
    private final Map<String, String> heard = new TreeMap<>();

    /**
     * Builds a callback that records a case's outcome as "error code msg" or "success code
     * summary".
     */
    private HttpUtil.HttpCall<Object> call(String name) {
        return new HttpUtil.HttpCall<Object>() {
            @Override
            public void onError(int code, String msg) {
                heard.put(name, "error " + code + " " + msg);
            }

            @Override
            public void onSuccess(int code, Object data) {
                // For example, the order case's debug_data gives a PayBean with order_id SP7,
                // recorded as "success 1 SP7".
                heard.put(name, "success " + code + " " + (data instanceof PayBean ? ((PayBean) data).order_id
                        : data instanceof List ? ((List<?>) data).size() + " " + ((List<?>) data).get(0).getClass().getSimpleName()
                        : data instanceof BaseSuccessBean ? ((BaseSuccessBean) data).getMsg() : data));
            }
        };
    }

    /**
     * Status 1 is success with the debug_data payload (a BaseSuccessBean also gets the envelope's
     * msg), a BaseData<X> type gives an X, an empty payload is null data, status 0 is an error with the server's msg, an empty
     * body is -3, a failed request is 0 with its reason, and a parameter JSON can't hold is -1.
     */
    @Test
    public void envelope() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/order", "{\"status\":1,\"msg\":\"ok\",\"data\":\"\",\"debug_data\":{\"order_id\":\"SP7\"}}");
        // This debug_data has no msg, so the expected 已到账 can only come from the envelope's msg.
        answers.put("/confirm", "{\"status\":1,\"msg\":\"已到账\",\"data\":\"\",\"debug_data\":{\"id\":3}}");
        answers.put("/notices", "{\"status\":1,\"msg\":\"ok\",\"data\":\"\",\"debug_data\":[{},{}]}");
        answers.put("/empty", "{\"status\":1,\"msg\":\"ok\",\"data\":\"\",\"debug_data\":{}}");
        answers.put("/refused", "{\"status\":0,\"msg\":\"余额不足\",\"data\":\"\",\"debug_data\":{}}");
        // An empty answer is sent as status 200 with no body.
        answers.put("/blank", "");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Paths with no answer, such as /down, get null and so a 500 with no body.
            String answer = answers.get(ex.getRequestURI().getPath());
            byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // In HttpServer a length of -1 means no body follows, while 0 would mean a chunked
            // body.
            ex.sendResponseHeaders(answer == null ? 500 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            Type pay = PayBean.class;
            new HttpUtil<PayBean>().doPost(url + "/order", call("order"), pay);
            new HttpUtil<BaseSuccessBean>().doPost(url + "/confirm", call("confirm"), BaseSuccessBean.class);
            new HttpUtil<PayBean>().doPost(url + "/empty", call("empty"), pay);
            // The TypeToken keeps the full generic type, so the parser can unwrap BaseData and
            // hand over a List of BulletinBean.
            new HttpUtil<BaseData<List<BulletinBean>>>().doPost(url + "/notices", call("notices"), new TypeToken<BaseData<List<BulletinBean>>>() {
            }.getType());
            new HttpUtil<PayBean>().doPost(url + "/refused", call("refused"), pay);
            new HttpUtil<PayBean>().doPost(url + "/blank", call("blank"), pay);
            new HttpUtil<PayBean>().doPost(url + "/down", call("down"), pay);
            HashMap<String, Object> nan = new HashMap<>();
            // JSON has no NaN, so these parameters can't be encoded and the call is expected to
            // fail with -1.
            nan.put("amount", Double.NaN);
            new HttpUtil<PayBean>().doPost(url + "/order", nan, call("nan"), pay);
            assertTrue(GameRun.runUntil(() -> heard.size() == 8));
        } finally {
            server.stop(0);
        }
        assertEquals("success 1 SP7", heard.get("order"));
        assertEquals("success 1 已到账", heard.get("confirm"));
        assertEquals("success 1 null", heard.get("empty"));
        assertEquals("success 1 2 BulletinBean", heard.get("notices"));
        assertEquals("error 0 余额不足", heard.get("refused"));
        assertEquals("error -3 请求出错", heard.get("blank"));
        // Only the prefix is fixed; the rest of the message is the failure reason.
        assertTrue(heard.get("down"), heard.get("down").startsWith("error 0 HTTP 500"));
        assertEquals("error -1 参数错误", heard.get("nan"));
    }
}
