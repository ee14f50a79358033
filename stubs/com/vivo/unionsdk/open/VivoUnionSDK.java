// Stand-in for the vivo Union SDK (sign-in, real-name info, billing). It logs (tag "vivo") what it is given.
// The player's side is played by playerAccount and playerLogsOut. Billing takes no money: payV2 answers
// unpaid unless a test's own answerPay says otherwise for the next payment.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "vivo";
    private static final int PAY_FAILED = -2;
    private static String playerName;
    private static int playerAge;
    private static boolean signedIn;
    private static int signedInAge;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static int payResult = PAY_FAILED;
    private static boolean payTaken;
    /** Paid orders not yet reported complete. */
    static final List<OrderResultInfo> unreported = new ArrayList<>();

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initSdk appId=" + appId);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** The player's vivo account for the next login: a name (null: the player closes the login) and the real-name age (0: not verified). */
    public static void playerAccount(String name, int age) {
        playerName = name;
        playerAge = age;
    }

    /** The player logs out of vivo. */
    public static void playerLogsOut() {
        if (signedIn) {
            signedIn = false;
            Log.i(TAG, "logout");
            accountCallback.onVivoAccountLogout(0);
        }
    }

    public static void login(Activity activity) {
        if (playerName == null) {
            Log.i(TAG, "login closed");
            accountCallback.onVivoAccountLoginCancel();
            return;
        }
        signedIn = true;
        signedInAge = playerAge;
        String openId = UUID.nameUUIDFromBytes(playerName.getBytes()).toString().replace("-", "");
        Log.i(TAG, "login " + playerName + " openId=" + openId);
        accountCallback.onVivoAccountLogin(playerName, openId, UUID.randomUUID().toString());
        if (!unreported.isEmpty() && missOrderEventHandler != null) {
            missOrderEventHandler.process(new ArrayList<>(unreported));
        }
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (!signedIn || signedInAge <= 0) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(true, signedInAge);
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + payInfo);
        OrderResultInfo order = new OrderResultInfo(payInfo.fields.get("cpOrderNumber"), UUID.randomUUID().toString().replace("-", ""));
        int resultCode = payResult;
        if (payTaken) {
            unreported.add(order);
        }
        payResult = PAY_FAILED;
        payTaken = false;
        callback.onVivoPayResult(resultCode, order);
    }

    public static void reportOrderComplete(List<String> transNos, boolean showToast) {
        Log.i(TAG, "reportOrderComplete " + transNos);
        unreported.removeIf(order -> transNos.contains(order.getTransNo()));
    }

    /** For tests only: what the next payV2 answers, and whether the player's money is taken. */
    static void answerPay(int resultCode, boolean taken) {
        payResult = resultCode;
        payTaken = taken;
    }
}
