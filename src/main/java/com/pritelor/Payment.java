/*
 * Starts a vivo payment. pay makes a fresh order ID, signs the order fields with the channel app
 * key from the manifest settings, and hands PayAdapter the ID, a small JSON holding the signature,
 * and the game's order and role. vivoSignature sorts the fields, drops the empty ones and hashes
 * them with MD5 together with the key's own MD5. md5 renders each digest as 32 lowercase hex
 * characters.
 */
package com.pritelor;

import android.app.Activity;
import android.text.TextUtils;

import com.pritelor.apiadapter.vivo.PayAdapter;
import com.pritelor.entity.GameRoleInfo;
import com.pritelor.entity.OrderInfo;
import com.pritelor.utility.AppConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Payment {
    private static class PaymentHolder {
        static Payment instance = new Payment();
    }
    public static Payment getInstance() {
        return PaymentHolder.instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        // A random UUID without its dashes, 32 hex characters. It is used below as both
        // cpOrderNumber and extInfo, and passed to PayAdapter as sdkOrderID.
        String sdkOrderID = UUID.randomUUID().toString().replace("-", "");
        AppConfig config = AppConfig.getInstance();
        // the fields PayAdapter sends to vivo
        Map<String, String> params = new HashMap<>();
        params.put("appId", config.getConfigValue("channel_app_id"));
        params.put("cpOrderNumber", sdkOrderID);
        params.put("extInfo", sdkOrderID);
        params.put("notifyUrl", PayAdapter.getInstance().getCallbackURL());
        // The amount times 100, rounded to the nearest whole number: 6.0 gives 600.
        params.put("orderAmount", Math.round(orderInfo.getAmount() * 100) + "");
        params.put("productDesc", orderInfo.getGoodsDesc());
        params.put("productName", orderInfo.getGoodsName());
        // The signature is hex, so it needs no escaping inside this hand-built JSON.
        String channelOrder = "{\"signature\":\"" + vivoSignature(params, config.getConfigValue("channel_app_key")) + "\"}";
        PayAdapter.getInstance().pay(activity, sdkOrderID, channelOrder, orderInfo, roleInfo);
    }

    /** vivo's order signature: md5 of the non-empty fields sorted by name as name=value&..., then "&" and md5 of the app key. */
    public static String vivoSignature(Map<String, String> params, String appKey) {
        StringBuilder builder = new StringBuilder();
        // TreeMap orders the keys by String natural order, so the signed text does not depend on
        // the caller's HashMap iteration order.
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            // isEmpty is true for both null and "", and such a field leaves out its name as well
            // as its value.
            if (!TextUtils.isEmpty(param.getValue())) {
                builder.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        // The text still ends in '&' when the key's hash is appended, as in
        // appId=A1&...&productName=gems& followed by md5(appKey).
        return md5(builder.append(md5(appKey)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest non-negative. %032x pads with leading zeros, which keeps a
            // digest that starts with a zero byte at 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers of md5 and vivoSignature need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
