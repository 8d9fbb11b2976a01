/*
 * A plain mutable holder of four strings naming a payment's server and role. It is Serializable,
 * so it can be written through Java object serialization.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * The game's server and role for a payment.
 */
public class GameRoleInfo implements Serializable {
    /**
     * All four fields start null, and the setters neither check nor trim them.
     */
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null': with only serverID "s1" set, the text begins
        // GameRoleInfo{serverID='s1', serverName='null'.
        return "GameRoleInfo{serverID='" + serverID + "', serverName='" + serverName
                + "', gameRoleName='" + gameRoleName + "', gameRoleID='" + gameRoleID + "'}";
    }
}
