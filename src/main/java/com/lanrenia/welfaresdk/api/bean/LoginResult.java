/*
 * Mutable holder of a user's uid, auth and username, filled through setters; each field stays null
 * until its setter runs, so a reader must allow for a missing value.
 */
package com.lanrenia.welfaresdk.api.bean;

/**
 * The logged-in user handed to LoginNotifier.onSuccess.
 */
public class LoginResult {
    private String uid;
    private String auth;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
