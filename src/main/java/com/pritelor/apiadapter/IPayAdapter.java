/*
 * Channel payment calls. pay takes the generated SDK order ID and the channel order string
 * alongside the game's order and role.
 */
package com.pritelor.apiadapter;

import android.app.Activity;

import com.pritelor.entity.GameRoleInfo;
import com.pritelor.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo chargeInfo, GameRoleInfo roleInfo);

    String getPayParams();

    void pay(Activity activity, String sdkOrderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}
