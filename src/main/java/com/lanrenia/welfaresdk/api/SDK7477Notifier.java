/*
 * A process-wide holder for the game's init, login and logout notifiers. Each getter reads its
 * field at call time, so a notifier set later applies to events reported afterwards. Setting null
 * brings the logging default back, so callers need no null check before calling a notifier.
 */
package com.lanrenia.welfaresdk.api;

import android.util.Log;

import com.lanrenia.welfaresdk.api.bean.LoginResult;
import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.api.listener.LogoutNotifier;

/**
 * Holds the game's notifiers. A getter hands back a notifier that only logs when the game set
 * none.
 */
public class SDK7477Notifier {
    private static final String TAG = "SDK7477Notifier";
    private static final SDK7477Notifier INSTANCE = new SDK7477Notifier();

    /**
     * Null until the game sets one; the getters below choose between these and the defaults.
     */
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;

    /**
     * Default for getInitNotifier; it only logs, so init results are dropped when the game has set
     * nothing.
     */
    private final InitNotifier noInitNotifier = new InitNotifier() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "init success, no InitNotifier set");
        }

        @Override
        public void onFailed(SDKException e) {
            Log.d(TAG, "init failed, no InitNotifier set: " + e.getErrorMsg());
        }
    };

    private final LoginNotifier noLoginNotifier = new LoginNotifier() {
        @Override
        public void onSuccess(LoginResult result) {
            Log.d(TAG, "login success, no LoginNotifier set");
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "login cancelled, no LoginNotifier set");
        }

        @Override
        public void onFailed(SDKException e) {
            Log.d(TAG, "login failed, no LoginNotifier set: " + e.getErrorMsg());
        }
    };

    /**
     * LogoutNotifier has a single method, so a lambda serves as its logging default.
     */
    private final LogoutNotifier noLogoutNotifier = () -> Log.d(TAG, "logout, no LogoutNotifier set");

    public static SDK7477Notifier getInstance() {
        return INSTANCE;
    }

    public InitNotifier getInitNotifier() {
        // Before setInitNotifier is called, onSuccess here only writes a debug log line.
        return initNotifier != null ? initNotifier : noInitNotifier;
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier != null ? loginNotifier : noLoginNotifier;
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier != null ? logoutNotifier : noLogoutNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }
}
