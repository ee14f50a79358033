/*
 * Singleton entry point the game calls for init, Activity lifecycle events and exit. init stores
 * the product code in AppConfig and then reports success through the registered init notifier,
 * without calling vivo. The lifecycle methods pass each event unchanged to the vivo
 * ActivityAdapter, so the host Activity calls each one from its matching callback. exit reports
 * success straight to the exit notifier.
 */
package com.pritelor;

import android.app.Activity;
import android.content.Intent;

import com.pritelor.apiadapter.vivo.ActivityAdapter;
import com.pritelor.utility.AppConfig;

public class Sdk {
    private static class SdkHolder {
        static Sdk instance = new Sdk();
    }
    public static Sdk getInstance() {
        return SdkHolder.instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        // Stored before the notifier fires, so a listener that reads AppConfig.getProductCode
        // already sees the new value.
        AppConfig.getInstance().setProductCode(productCode);
        Platform.getInstance().getInitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        ActivityAdapter.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        ActivityAdapter.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        ActivityAdapter.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        ActivityAdapter.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        ActivityAdapter.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        ActivityAdapter.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ActivityAdapter.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        ActivityAdapter.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityAdapter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void exit(Activity activity) {
        // Reports success at once, without showing a dialog or calling vivo.
        Platform.getInstance().getExitNotifier().onSuccess();
    }
}
