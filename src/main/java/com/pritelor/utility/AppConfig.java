package com.pritelor.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The channel settings: the application's manifest meta-data.
 */
public class AppConfig {
    private Bundle settings = new Bundle();
    private String productCode;

    private static class ConfigHolder {
        static AppConfig instance = new AppConfig();
    }
    public static AppConfig getInstance() {
        return ConfigHolder.instance;
    }

    public void init(Context context) {
        try {
            settings = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppConfig", "no settings", e);
        }
    }

    /** The setting's value, "" when it is not set. A number in the manifest is read as its text. */
    public String getConfigValue(String key) {
        Object value = settings.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getChannelType() {
        return Integer.parseInt(getConfigValue("channel_type"));
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
