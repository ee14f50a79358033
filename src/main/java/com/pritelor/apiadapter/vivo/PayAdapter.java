/*
 * Starts a payment through VivoUnionSDK.payV2 and turns its result into calls on the platform's
 * pay notifier. pay stores the SDK order id and OrderInfo in the singleton. It reads the signature
 * from the channelOrderID JSON and builds a VivoPayInfo from the order, the role and the logged-in
 * user. The SDK callback then calls payCompleted, payCanceled or payFailed, which read those
 * stored fields. A second pay before the first result arrives therefore changes what the first
 * result reports. charge has an empty body and getPayParams returns null.
 */
package com.pritelor.apiadapter.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.pritelor.Platform;
import com.pritelor.apiadapter.IPayAdapter;
import com.pritelor.entity.GameRoleInfo;
import com.pritelor.entity.OrderInfo;
import com.pritelor.utility.AppConfig;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;

import org.json.JSONObject;

public class PayAdapter implements IPayAdapter {

    /**
     * Set by pay and read by getOrderId, getGoodsDes and the three notifier methods.
     */
    private String orderId;
    private OrderInfo orderInfo;
    String tag = ActivityAdapter.tag;

    private static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();
    }
    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Skips null or empty numbers and reports with the toast flag off.
     */
    public static void reportOrderComplete(String transNo) {
        if (!TextUtils.isEmpty(transNo)) {
            ArrayList<String> transNos = new ArrayList<>();
            transNos.add(transNo);
            VivoUnionSDK.reportOrderComplete(transNos, false);
        }
    }

    @Override
    public void charge(Activity activity, OrderInfo chargeInfo, GameRoleInfo roleInfo) {
    }

    @Override
    public String getPayParams() {
        return null;
    }

    /**
     * The value passed to the SDK as the notify URL comes from the "callbackUrl" config entry.
     */
    public String getCallbackURL() {
        StringBuilder builder = new StringBuilder();
        builder.append("http://callback.sdk.quicksdk.net/callback/");
        builder.append(AppConfig.getInstance().getChannelType());
        builder.append("/");
        builder.append(AppConfig.getInstance().getProductCode());

        String callBackUrl = AppConfig.getInstance().getConfigValue("callbackUrl");
        return callBackUrl;

    }

    /**
     * Prefixes the count unless it is 1: count 3 and name "Gem" give "3Gem", count 1 gives "Gem";
     * needs orderInfo, so it works only after pay has stored one.
     */
    public String getGoodsDes() {
        String name = orderInfo.getGoodsName();
        StringBuilder builder = new StringBuilder();
        builder.append(orderInfo.getCount() == 1 ? "" : orderInfo.getCount());
        builder.append(name);
        return builder.toString();
    }

    /**
     * Prefers the SDK order id given to pay and falls back to the game's cpOrderID when that id is
     * null or empty.
     */
    public String getOrderId() {
        if (TextUtils.isEmpty(orderId))
            return orderInfo.getCpOrderID();
        return orderId;
    }

    @Override
    public void pay(final Activity activity, String sdkOrderID, String channelOrderID,OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

        Log.d(tag, "pay");

        // Stops before the stored fields are overwritten with this order.
        if (orderInfo == null) {
            payFailed("orderInfo is null");
            return;
        }

        this.orderId = sdkOrderID;
        this.orderInfo = orderInfo;

        // Any exception from here on, for example from a null gameRoleInfo or no logged-in user,
        // ends in payFailed instead of propagating.
        try {

            Log.d(tag, "getOrderId()========" + getOrderId());
            Log.d(tag, "channelOrderID========" + channelOrderID);
            String sign = null;
            Log.d(tag, "sign========" + sign);
            // channelOrderID must be a JSON object with a "signature" entry. A parse error is
            // swallowed, and optString gives "" for a missing entry. Either way the signature is
            // empty and the payment fails with "channelOrderID error".
            try {
                 sign = new JSONObject(channelOrderID).optString("signature");
            }catch (Exception e){

            }

            if (TextUtils.isEmpty(sign)) {

                payFailed("channelOrderID error");
                return;
            } else {

                Log.d(tag, "sign========" + sign);
                Log.d(tag, "UserAdapter.getInstance().getUserInfo(activity).getUID()========" + UserAdapter.getInstance().getUserInfo(activity).getUID());
                Log.d(tag, "orderInfo.getCount()========" + orderInfo.getCount());
                Log.d(tag, "getGoodsDes()========" + getGoodsDes());

                Log.d(tag, "channel_app_id========" + AppConfig.getInstance().getConfigValue("channel_app_id"));
                // Party falls back to "default" when it is null, empty or "0"; "Guild" would be
                // kept as is.
                String party = "";
                if (TextUtils.isEmpty(gameRoleInfo.getPartyName())) {
                    party = "default";
                } else {
                    party = gameRoleInfo.getPartyName();
                }
                if (party.equals("0"))
                    party = "default";

                VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                // The amount is multiplied by 100 and rounded, so 6.0 gives "600" and 0.99 gives
                // "99" even if the double product is slightly under 99; the order id is sent both
                // as the order number and as the extra info.
                builder.setAppId(AppConfig.getInstance().getConfigValue("channel_app_id"))
                        .setCpOrderNo(getOrderId())
                        .setExtInfo(getOrderId())
                        .setNotifyUrl(getCallbackURL())
                        .setOrderAmount(Math.round(orderInfo.getAmount()*100)+"")
                        .setProductDesc(orderInfo.getGoodsDesc())
                        .setProductName(orderInfo.getGoodsName())
                        .setBalance(gameRoleInfo.getGameBalance())
                        .setVipLevel(gameRoleInfo.getVipLevel())
                        .setRoleLevel(gameRoleInfo.getGameRoleLevel())
                        .setParty(party)
                        .setRoleId(gameRoleInfo.getGameRoleID())
                        .setRoleName(gameRoleInfo.getGameRoleName())
                        .setServerName(gameRoleInfo.getServerName())
                        .setVivoSignature(sign)
                        .setExtUid(UserAdapter.getInstance().getUserInfo(activity).getUID())
                ;

                VivoPayInfo vivoPayInfo = builder.build();

                Log.d(tag, "appId========" + AppConfig.getInstance().getConfigValue("channel_app_id"));
                Log.d(tag, "cpOrderNumber========" + getOrderId());
                Log.d(tag, "extInfo========" + getOrderId());
                Log.d(tag, "notifyUrl========" + getCallbackURL());
                // amount in cents (price * 100, rounded)
                Log.d(tag, "orderAmount========" + Math.round(orderInfo.getAmount()*100));
                Log.d(tag, "productDesc========" + orderInfo.getGoodsDesc());
                Log.d(tag, "productName========" + orderInfo.getGoodsName());
                Log.d(tag, "balance========" + gameRoleInfo.getGameBalance());
                Log.d(tag, "vip========" + gameRoleInfo.getVipLevel());
                Log.d(tag, "level========" + gameRoleInfo.getGameRoleLevel());
                Log.d(tag, "party========" + party);
                Log.d(tag, "roleId========" + gameRoleInfo.getGameRoleID());
                Log.d(tag, "roleName========" + gameRoleInfo.getGameRoleName());
                Log.d(tag, "serverName========" + gameRoleInfo.getServerName());
                Log.d(tag, "extuid========" + UserAdapter.getInstance().getUserInfo(activity).getUID());
                Log.d(tag, "vivoSignature========" + sign);



                VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                        Log.d(tag, "onVivoPayResult: " + orderResultInfo.getTransNo());

                        // Only 0 leads to reportOrderComplete and then payCompleted; -1 ends in
                        // payCanceled, and -100 and every other code end in payFailed with
                        // different messages.
                        if (resultCode == 0) {
                            //支付成功，上报结果
                            reportOrderComplete(orderResultInfo.getTransNo());
                            getInstance().payCompleted();


                        } else if (resultCode == -1) {//用户取消订单
                            getInstance().payCanceled();
                        } else if (resultCode == -100) {//未知状态
                            getInstance().payFailed("未知状态，请查询订单");
                        }
                        else {//支付失败
                            getInstance().payFailed("支付失败");

                        }

                    }
                });

            }
        } catch (Exception e) {

            payFailed(e.getStackTrace().toString());
        }


    }

    /**
     * A null order or message is sent as an empty string; with no notifier registered, the message
     * is only logged.
     */
    public void payFailed(String message) {
        Log.d(tag, "pay failed");
        if (Platform.getInstance().getPayNotifier() != null) {
            Platform.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), message == null ? "" : message, "");
        } else {
            Log.e(tag, "pay failed:" + message);
        }
    }

    /**
     * Passes the SDK order id, the game's order id and the extras; orderInfo is always set here
     * because pay stores it before starting a payment.
     */
    public void payCompleted() {
        Log.d(tag, "pay success");
        if (Platform.getInstance().getPayNotifier() != null) {
            Platform.getInstance().getPayNotifier().onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    /**
     * Reports only the game's order id; nothing happens when no notifier is registered.
     */
    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (Platform.getInstance().getPayNotifier() != null) {
            Platform.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }
}
