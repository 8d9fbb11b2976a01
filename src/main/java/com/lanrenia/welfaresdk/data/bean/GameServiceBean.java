package com.lanrenia.welfaresdk.data.bean;

/**
 * A game server and role.
 */
public class GameServiceBean {
    public String server_name = "";
    public String sid = "";
    public String role_name = "";
    public String role_id = "";

    /**
     * A fresh bean for "no server selected".
     */
    public static GameServiceBean getNoneServiceBean() {
        return new GameServiceBean();
    }
}
