/*
 * Plain holder for the game's role and server details. Every value is kept as a string, including
 * levels and balance, so an empty value stays distinct from a missing one. UserAdapter wraps it in
 * CheckedGameRoleInfo before reporting to vivo, and Payment hands it to PayAdapter with each
 * order. Every setter stores its argument as given, null included.
 */
package com.pritelor.entity;

public class GameRoleInfo {
    /**
     * Paired with serverName, because vivo's role report takes both.
     */
    private String serverID;
    private String serverName;
    private String gameRoleName;
    /**
     * Sent to vivo as the role's ID; the role and pay tests fill it from the userId key.
     */
    private String gameRoleID;
    /**
     * Written by setGameUserLevel rather than by a setter named after the field, and read back by
     * getGameRoleLevel.
     */
    private String gameRoleLevel;
    /**
     * PayTest expects a vipLv of 2 to reach vivo's pay log as vipLevel=2.
     */
    private String vipLevel;
    private String roleCreateTime;
    /**
     * PayTest expects a role with no party to reach vivo's pay log as party=default.
     */
    private String partyName;
    private String partyId;
    private String gameBalance;
    private String gameRoleGender;
    private String gameRolePower;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    private String friendlist;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameUserLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }
}
