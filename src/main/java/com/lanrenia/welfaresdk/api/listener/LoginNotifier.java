/*
 * The game's login callback: the logged-in user, a cancel (LoginBoard sends it when the user
 * closes a board), or a failure.
 */
package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.bean.LoginResult;

public interface LoginNotifier {
    void onSuccess(LoginResult result);

    void onCancel();

    void onFailed(SDKException e);
}
