/*
 * Singleton the game calls for account actions. Login and role reports go unchanged to the vivo
 * UserAdapter, whose callbacks answer through Platform's login, logout and switch-account
 * notifiers.
 */
package com.pritelor;

import android.app.Activity;

import com.pritelor.apiadapter.vivo.UserAdapter;
import com.pritelor.entity.GameRoleInfo;

public class User {
    private static class UserHolder {
        static User instance = new User();
    }
    public static User getInstance() {
        return UserHolder.instance;
    }

    public void login(Activity activity) {
        UserAdapter.getInstance().login(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        UserAdapter.getInstance().setGameRoleInfo(activity, gameRoleInfo, isCreate);
    }
}
