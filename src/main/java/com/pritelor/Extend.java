/*
 * Singleton front for channel-specific extra functions. Function codes and callbacks go unchanged
 * to the vivo ExtendAdapter, and the channel type comes from the manifest settings through
 * AppConfig. The JVM runs the holder's initializer once, on the first getInstance call.
 */
package com.pritelor;

import android.app.Activity;
import android.util.Log;

import com.pritelor.apiadapter.vivo.ExtendAdapter;
import com.pritelor.utility.AppConfig;

public class Extend {
    private static class ExtendHolder {
        static Extend instance = new Extend();
    }
    public static Extend getInstance() {
        return ExtendHolder.instance;
    }

    public int getChannelType() {
        // Parses the channel_type meta-data. When that setting is missing, AppConfig yields "" and
        // parseInt throws NumberFormatException.
        return AppConfig.getInstance().getChannelType();
    }

    public boolean isFunctionSupported(int functionCode) {
        // Extend forwards every code without checking it, so callers ask here before calling a
        // function.
        return ExtendAdapter.getInstance().isFunctionSupported(functionCode);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callBack, Object... params) {
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, functionCode, callBack, params);
    }

    /** Hands a call to a plugin; this build ships none. */
    public void callPlugin(Activity activity, int pluginCode, Object... params) {
        Log.d("Extend", "no plugin for " + pluginCode);
    }
}
