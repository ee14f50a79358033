/*
 * Singleton registry of the game's result listeners. The game registers one notifier per event
 * through chainable setters, and Sdk and the vivo UserAdapter fetch them with the getters when a
 * result arrives. Nothing is set by default, so every getter returns null until its setter runs.
 * Each notifier must therefore be registered before the call that reports through it, such as
 * Sdk.init or User.login.
 */
package com.pritelor;

import com.pritelor.notifier.ExitNotifier;
import com.pritelor.notifier.InitNotifier;
import com.pritelor.notifier.LoginNotifier;
import com.pritelor.notifier.LogoutNotifier;
import com.pritelor.notifier.PayNotifier;
import com.pritelor.notifier.SwitchAccountNotifier;

public class Platform {
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;
    private boolean isLandScape;

    private static class PlatformHolder {
        static Platform instance = new Platform();
    }
    public static Platform getInstance() {
        return PlatformHolder.instance;
    }

    /**
     * Each setter returns this, so registrations chain as setInitNotifier(a).setLoginNotifier(b).
     * A second call replaces the earlier notifier.
     */
    public Platform setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
        return this;
    }

    /**
     * Read by Sdk.init, which calls onSuccess on it straight away.
     */
    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    /**
     * UserAdapter uses this for a first login, for a repeat login with the same openId, and for a
     * cancelled login.
     */
    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    /**
     * UserAdapter picks this instead of the login notifier only when a different openId signs in
     * while a user is still held.
     */
    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    /** Whether the channel shows its own exit dialog: vivo's adapters have none. */
    public boolean isShowExitDialog() {
        return false;
    }
}
