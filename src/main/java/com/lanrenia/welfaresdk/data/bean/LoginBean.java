package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

/**
 * A user account: the "member" of a login reply.
 */
public class LoginBean implements Serializable {
    public String uid;
    public String username;
    public String auth;
    /**
     * 1 for a guest (tourist) account, 0 otherwise.
     */
    public int is_tourist;
}
