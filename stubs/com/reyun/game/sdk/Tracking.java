// Stand-in for Reyun's game analytics SDK: it logs (tag "Reyun") what it is given.
package com.reyun.game.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Each call only writes one Log.i line under tag "Reyun" through log, which Launch's report
 * prints; nothing is sent anywhere or kept between calls.
 */
public class Tracking {
    public enum Gender { M, F, O }

    public enum QuestStatus { a, c, f }

    private static void log(String call, Object... values) {
        Log.i("Reyun", call + " " + Arrays.toString(values));
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        log("initWithKeyAndChannelId", appKey, channelId);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age, String serverId, String roleName) {
        log("setRegisterWithAccountID", accountId, accountType, gender, age, serverId, roleName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String roleName, Gender gender, String age) {
        log("setLoginWithAccountID", accountId, level, serverId, roleName, gender, age);
    }

    public static void setEconomy(String itemName, int amount, float price, int level) {
        log("setEconomy", itemName, amount, price, level);
    }

    public static void setQuest(String questId, QuestStatus status, String questType, int level) {
        log("setQuest", questId, status, questType, level);
    }

    /**
     * No heartbeat starts here: the context is ignored and only the call name is logged.
     */
    public static void startHeartBeat(Context context) {
        log("startHeartBeat");
    }

    /** The stand-in keeps no foreground state: once stopped, the game counts as in the background. */
    public static boolean isAppOnForeground() {
        return false;
    }

    public static void exitSdk() {
        log("exitSdk");
    }
}
