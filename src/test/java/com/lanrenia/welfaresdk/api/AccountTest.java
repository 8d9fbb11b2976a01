/*
 * Runs one account session in order on the started game. Each step waits with GameRun.runUntil and
 * checks the last entry the notifiers wrote into heard. Login with the stored guest token shows
 * AutoLoginDisplay, and switchAccount shows LoginDisplay, where a wrong password only raises a
 * toast and the right one logs in. Closing that board is a cancel, visitorLogin returns to the
 * guest, logout flushes online time, and exit asks before finishing the activity. Ui finds board
 * views by their visible text and counts server requests by path, and rows counts login_info
 * entries per uid.
 */
package com.lanrenia.welfaresdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.DatabaseUtils;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.db.LoginInfoDao;
import com.lanrenia.welfaresdk.modules.account.login.AutoLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.LoginDisplay;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import demo.GameRun;
import demo.MainActivity;
import demo.Ui;
import standin.StandInServer;

/** Notifiers, the login boards, visitor login, logout and exit, on the running game. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Notifier events in arrival order, such as "login <uid>", "cancel" or "logout"; as an
     * instance field it starts empty for each test.
     */
    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Returns an empty string instead of throwing when nothing has been heard yet, so wait
     * conditions can call equals on it safely.
     */
    private String last() {
        return heard.isEmpty() ? "" : heard.get(heard.size() - 1);
    }

    private static long rows(MainActivity activity, String uid) {
        // Counts rows in the login_info table whose uid matches, read through LoginInfoDao's
        // database.
        return DatabaseUtils.queryNumEntries(new LoginInfoDao(activity).getReadableDatabase(), "login_info", "uid=?", new String[]{uid});
    }

    @Test
    public void accountCalls() {
        MainActivity activity = GameRun.startGame().get();
        // The uid saved by the guest login made at game start; later logins are compared against
        // it.
        String guest = SPUtil.get("UID");
        MiniGameAPI.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(LoginResult result) {
                heard.add("login " + result.getUid());
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onFailed(SDKException e) {
                heard.add("failed");
            }
        });
        SDK7477Notifier.getInstance().setLogoutNotifier(() -> heard.add("logout"));
        YXSDK sdk = YXSDK.getInstance();

        // With the stored token, login opens the auto-login board; it logs in with that token.
        sdk.login(activity);
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof AutoLoginDisplay);
        Ui.click(board, "进入游戏");
        assertTrue(GameRun.runUntil(() -> last().equals("login " + guest)));
        assertFalse(board.isShowing());
        // The auto-login board sends exactly one login_auto request.
        assertEquals(1, Ui.sent("/api/login_auto"));
        // The account's second login replaced its row.
        assertEquals(1, rows(activity, guest));

        // Switching account opens the login board: a wrong password is toasted, the right one logs in.
        String[] player = {null};
        // Registers player1 directly on the server so the login board has an account to use; the
        // uid arrives in a callback, hence the array holder and the wait.
        HttpController.getInstance().accountRegister("player1", "secret", new HttpUtil.HttpCall<LoginResultBean>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(int code, LoginResultBean data) {
                player[0] = data.member.uid;
            }
        });
        assertTrue(GameRun.runUntil(() -> player[0] != null));
        sdk.switchAccount(activity);
        board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof LoginDisplay);
        Ui.type(board, "账号", "player1");
        Ui.type(board, "密码", "wrong");
        Ui.click(board, "登录");
        assertTrue(GameRun.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A failed login leaves the board open for another try.
        assertTrue(board.isShowing());
        Ui.type(board, "密码", "secret");
        Ui.click(board, "登录");
        assertTrue(GameRun.runUntil(() -> last().equals("login " + player[0])));
        assertFalse(board.isShowing());
        // A password login also saves the account name.
        assertEquals("player1", SPUtil.get("USER_NAME"));
        assertEquals(1, rows(activity, player[0]));

        // Closing the board is a cancelled login.
        sdk.switchAccount(activity);
        Ui.click(ShadowDialog.getLatestDialog(), "关闭");
        assertTrue(GameRun.runUntil(() -> last().equals("cancel")));

        // Visitor login brings the guest back.
        sdk.visitorLogin();
        assertTrue(GameRun.runUntil(() -> last().equals("login " + guest)));

        // Logout: the game hears it, the user is out, and the online time is flushed as the timer stops.
        long timeReports = Ui.sent("/OnlineTime/reportTimeTwo");
        sdk.logout(activity);
        // The logout notifier is called before logout returns, so this is checked without waiting.
        assertEquals("logout", last());
        assertFalse(SDKConfig.getInternal().isLogin);
        assertTrue(GameRun.runUntil(() -> Ui.sent("/OnlineTime/reportTimeTwo") > timeReports));

        // Exit asks first; confirming closes the game.
        sdk.exit(activity);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(GameRun.runUntil(activity::isFinishing));
        // Two logout events: one from the logout above and one from confirming exit.
        assertEquals(2, heard.stream().filter("logout"::equals).count());
    }
}
