package com.pritelor;

import android.app.Application;

import com.pritelor.apiadapter.vivo.ActivityAdapter;
import com.pritelor.utility.AppConfig;

/** Loads the channel settings before the vivo adapters read them, then starts the vivo SDK. */
public class SdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().init(this);
        ActivityAdapter.getInstance().onApplicationInit(this);
    }
}
