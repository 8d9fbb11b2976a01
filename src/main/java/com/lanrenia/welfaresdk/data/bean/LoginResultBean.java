/*
 * Serializable login response holding the action, member and token; isRegister reports whether the
 * action was a registration.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginResultBean implements Serializable {

    public static String LOGIN_RESULT_LOGIN = "login";
    public static String LOGIN_RESULT_REGISTER = "register";

    //login，register
    public String action;
    public LoginBean member;
    public String token;

    public boolean isRegister(){
        // A null or empty action gives false; only the exact string "register" gives true, so
        // "login" gives false.
        return !TextUtils.isEmpty(action) && action.equals(LOGIN_RESULT_REGISTER);
    }

}
