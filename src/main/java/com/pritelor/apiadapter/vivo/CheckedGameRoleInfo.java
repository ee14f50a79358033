/*
 * Wraps a GameRoleInfo and returns each field with a default whenever the value is null or empty,
 * logging an error for each gap. IDs, levels, balance and VIP level fall back to "0"; names and
 * party fall back to "". The wrapped info is held in a static field, so every instance reads
 * whatever the last one-argument constructor stored.
 */
package com.pritelor.apiadapter.vivo;

import android.util.Log;

import com.pritelor.entity.GameRoleInfo;

public class CheckedGameRoleInfo {

    /**
     * Null until the one-argument constructor runs; any getter called before then throws
     * NullPointerException.
     */
    private static GameRoleInfo gameRoleInfo;
    /**
     * Copied when the object is created, so an instance made before onApplicationInit logs with an
     * empty tag.
     */
    private String tag = ActivityAdapter.tag;

    /**
     * Gives access to the info already stored by an earlier one-argument construction.
     */
    public CheckedGameRoleInfo(){}

    public CheckedGameRoleInfo(GameRoleInfo gameRoleInfo) {
        CheckedGameRoleInfo.gameRoleInfo = gameRoleInfo;
    }

    /**
     * A balance of null or "" is returned as "0"; any other value, even "abc", passes through
     * unchanged.
     */
    public String getGameBalance() {
        String gameBalance = gameRoleInfo.getGameBalance();
        if (gameBalance == null || "".equals(gameBalance)) {
            Log.e(tag, "gameBalance is empty");
            gameBalance = "0";
        }
        return gameBalance;
    }

    public String getGameRoleID() {
        String gameRoleID = gameRoleInfo.getGameRoleID();
        if (gameRoleID == null || "".equals(gameRoleID)) {
            Log.e(tag, "gameRoleID is empty");
            gameRoleID = "0";
        }
        return gameRoleID;
    }

    public String getGameRoleLevel() {
        String gameRoleLevel = gameRoleInfo.getGameRoleLevel();
        if (gameRoleLevel == null || "".equals(gameRoleLevel)) {
            Log.e(tag, "gameRoleLevel is empty");
            gameRoleLevel = "0";
        }
        return gameRoleLevel;
    }

    /**
     * Null and "" both become "", so the caller never receives null.
     */
    public String getGameRoleName() {
        String gameRoleName = gameRoleInfo.getGameRoleName();
        if (gameRoleName == null || "".equals(gameRoleName)) {
            Log.e(tag, "gameRoleName is empty");
            gameRoleName = "";
        }
        return gameRoleName;
    }

    public String getPartyName() {
        String partyName = gameRoleInfo.getPartyName();
        if (partyName == null || "".equals(partyName)) {
            Log.e(tag, "partyName is empty");
            partyName = "";
        }
        return partyName;
    }

    public String getServerID() {
        String serverID = gameRoleInfo.getServerID();
        if (serverID == null || "".equals(serverID)) {
            Log.e(tag, "serverID is empty");
            serverID = "0";
        }
        return serverID;
    }

    public String getServerName() {
        String serverName = gameRoleInfo.getServerName();
        if (serverName == null || "".equals(serverName)) {
            Log.e(tag, "serverName is empty");
            serverName = "";
        }
        return serverName;
    }

    public String getVipLevel() {
        String vipLevel = gameRoleInfo.getVipLevel();
        if (vipLevel == null || "".equals(vipLevel)) {
            Log.e(tag, "vipLevel is empty");
            vipLevel = "0";
        }
        return vipLevel;
    }
}
