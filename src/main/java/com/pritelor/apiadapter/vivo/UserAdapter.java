/*
 * Bridges vivo accounts to the game. login registers an account callback with VivoUnionSDK and
 * then opens vivo's login. The callback turns each vivo event into a UserInfo held in userInfo,
 * plus a call to a Platform notifier. getUserInfo returns that held user, which is null before
 * login and after logout. setGameRoleInfo wraps the role in CheckedGameRoleInfo and reports five
 * of its fields to vivo.
 */
package com.pritelor.apiadapter.vivo;

import android.app.Activity;
import android.util.Log;

import com.pritelor.Platform;
import com.pritelor.entity.GameRoleInfo;
import com.pritelor.entity.UserInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class UserAdapter {
    String tag = ActivityAdapter.tag;
    private UserInfo userInfo;

    private static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();
    }
    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    public void login(Activity activity) {
        Log.d(tag, "login");
        // Registered on every login call and before VivoUnionSDK.login, so the callback is in
        // place when the result arrives.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                Log.d(tag, "onVivoAccountLogin openId=======" + openId);
                // Kept to tell a switch from a login. Alice then bob gives the switch notifier;
                // alice twice, or anyone after a logout, gives the login notifier.
                UserInfo previous = userInfo;
                userInfo = new UserInfo();
                userInfo.setUID(openId);
                userInfo.setUserName(name);
                userInfo.setToken(authToken);
                // Token and channel token both carry the one vivo authToken, and AppActivityTest
                // checks that the two match.
                userInfo.setChannelToken(authToken);
                if (previous != null && !previous.getUID().equals(openId)) {
                    Platform.getInstance().getSwitchAccountNotifier().onSuccess(userInfo);
                } else {
                    Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
                }
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                Log.d(tag, "onVivoAccountLogout");
                // Cleared first, so the next sign-in is reported as a login and not as a switch.
                userInfo = null;
                Platform.getInstance().getLogoutNotifier().onSuccess();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Log.d(tag, "onVivoAccountLoginCancel");
                Platform.getInstance().getLoginNotifier().onCancel();
            }
        });
        VivoUnionSDK.login(activity);
    }

    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        CheckedGameRoleInfo roleInfo = new CheckedGameRoleInfo(gameRoleInfo);
        // The argument order is ID, level, name, server ID, server name. With an empty level, the
        // role test expects reportRoleInfo [1001, 0, hero, 1, S1].
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(),
                roleInfo.getGameRoleName(), roleInfo.getServerID(), roleInfo.getServerName()));
    }
}
