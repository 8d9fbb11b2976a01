/*
 * Robolectric test of the full purchase flow through MiniGameAPI against the local server started
 * in startServer: the goods list, an order the server refuses, a store that completes no purchase,
 * a completed purchase with the server's order check, history and delivery, and paying while
 * logged out. It lives in the billingclient package so it can set
 * BillingClient.testPurchasesSucceed. One notifier records every outcome in heard, so each step
 * asserts on heard's size and order and the steps must run in this sequence.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.HttpRespondListener;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.data.bean.PaidGoodsBean;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.net.HttpUtil;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import demo.GameRun;
import demo.MainActivity;
import demo.Ui;
import standin.StandInServer;

/** Pay, in this package so that it may let the stand-in store complete a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Each notifier callback appends one line; index 0 is the failed payment and index 1 the
     * successful one.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayNotifier notifier = new PayNotifier() {
        @Override
        public void onSuccess(String cpOrderID, String extrasParams, String spOrderID) {
            heard.add("success " + cpOrderID + " " + extrasParams + " " + spOrderID);
        }

        @Override
        public void onCancel(String cpOrderID) {
            heard.add("cancel " + cpOrderID);
        }

        @Override
        public void onFailed(String cpOrderID, String message, String trace) {
            heard.add("failed " + cpOrderID + " " + message);
        }
    };

    /**
     * Started once before the test, since the SDK's HTTP calls in the flow need it to answer.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Fills the role and order fields the SDK needs; only product and cpOrder vary, and
     * extrasParams is always "x", which the success line echoes.
     */
    private void pay(MainActivity activity, String product, String cpOrder) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        OrderInfo order = new OrderInfo();
        order.setProductId(product);
        order.setProductName("coins");
        order.setcPOrderID(cpOrder);
        order.setExtrasParams("x");
        MiniGameAPI.getInstance().pay(activity, role, order, notifier);
    }

    /**
     * The store counts as asked once BillingClient has logged a line starting with
     * launchBillingFlow.
     */
    private static boolean storeAsked() {
        return ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l -> l.msg.startsWith("launchBillingFlow"));
    }

    @Test
    public void pay() throws Exception {
        MainActivity activity = GameRun.startGame().get();
        // Purchase restore at activity create asked the store for its purchases (it has none).
        assertTrue(GameRun.runUntil(() -> ShadowLog.getLogsForTag("GooglePayHelper").stream()
                .anyMatch(l -> l.msg.startsWith("handlePurchaseList"))));

        ((InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS")).goods = new ArrayList<>(Arrays.asList("coins_100", "no_such"));
        // One-slot array so the anonymous callback can store its answer; null means no answer yet.
        String[] goods = {null};
        MiniGameAPI.getInstance().getGoodsList(new HttpUtil.HttpCall<String>() {
            @Override
            public void onError(int code, String msg) {
                goods[0] = "error " + msg;
            }

            @Override
            public void onSuccess(int code, String json) {
                goods[0] = json;
            }
        });
        assertTrue(GameRun.runUntil(() -> goods[0] != null));
        // Only ids from the goods list set above are returned, and an id the store doesn't know
        // (no_such) is left out rather than reported as an error.
        assertTrue(goods[0], goods[0].contains("\"productId\":\"coins_100\"") && !goods[0].contains("no_such"));

        // The server refuses the order: the flow stops there, the store is never asked.
        pay(activity, "", "cp-0");
        assertTrue(GameRun.runUntil(() -> "缺少商品".equals(ShadowToast.getTextOfLatestToast())));
        // A condition that never holds just runs until the 300 limit passes, giving a late
        // callback time to arrive before the checks below.
        GameRun.runUntil(() -> false, 300);
        assertTrue(heard.isEmpty());
        assertFalse(storeAsked());

        // The unpaid store: the server order is made, then the game hears onFailed.
        pay(activity, "coins_100", "cp-1");
        assertTrue(GameRun.runUntil(() -> !heard.isEmpty()));
        assertTrue(heard.get(0), heard.get(0).startsWith("failed cp-1 "));
        // Counts /api/pay requests carrying both strings: the server order is created once even
        // though the store completes nothing.
        assertEquals(1, Ui.sent("/api/pay", "coins_100", "cp-1"));

        // A completed purchase: onSuccess with the server's order id, then the server's order check.
        BillingClient.testPurchasesSucceed = true;
        try {
            pay(activity, "coins_100", "cp-2");
            assertTrue(GameRun.runUntil(() -> heard.size() == 2));
        } finally {
            // Reset in finally so a failed wait above doesn't leave later purchases completing.
            BillingClient.testPurchasesSucceed = false;
        }
        assertTrue(heard.get(1), heard.get(1).matches("success cp-2 x SP\\d+"));
        // What follows the fixed prefix is the server's SP order id, used to find the check
        // request and the history entry.
        String spOrder = heard.get(1).substring("success cp-2 x ".length());
        assertTrue(GameRun.runUntil(() -> Ui.sent("/api/check_google_order", spOrder) == 1));

        // The paid order is in the history, and delivering it marks it delivered.
        List<PaidGoodsBean> history = new ArrayList<>();
        // The list fills through the callback later, hence the wait below.
        MiniGameAPI.getInstance().getHistoryList(history::addAll);
        assertTrue(GameRun.runUntil(() -> !history.isEmpty()));
        assertEquals(spOrder, history.get(0).getSp_order());
        assertEquals("cp-2", history.get(0).getCp_order());
        List<PaidGoodsBean> delivered = new ArrayList<>();
        MiniGameAPI.getInstance().batchDelivery(new JSONArray().put(spOrder), new HttpRespondListener<List<PaidGoodsBean>>() {
            @Override
            public void onSuccess(List<PaidGoodsBean> data) {
                delivered.addAll(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
        assertTrue(GameRun.runUntil(() -> !delivered.isEmpty()));
        // A game_status of 1 after batchDelivery is what the test takes as delivered.
        assertEquals(1, delivered.get(0).getGame_status());

        // Not logged in: a toast, no order, no answer.
        YXSDK.getInstance().logout(activity);
        pay(activity, "coins_100", "cp-3");
        assertTrue(GameRun.runUntil(() -> "账户未登录，重启登录".equals(ShadowToast.getTextOfLatestToast())));
        GameRun.runUntil(() -> false, 300);
        // Still 2: the logged-out payment adds no notifier line, and no /api/pay request carries
        // cp-3.
        assertEquals(2, heard.size());
        assertEquals(0, Ui.sent("/api/pay", "cp-3"));
    }
}
