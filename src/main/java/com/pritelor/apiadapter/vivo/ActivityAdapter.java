/*
 * Connects the host framework's activity and application lifecycle to VivoUnionSDK.
 * onApplicationInit stores the context and builds the log tag. In the main process it also
 * initialises the SDK and registers a missed-order handler. That handler passes each batch of
 * OrderResultInfo to checkOrder, which collects their transaction numbers and reports them
 * complete through reportOrderComplete. appContext is shared static state: onApplicationInit and
 * onCreate set it and onDestroy clears it, so getResId works only between those calls.
 */
package com.pritelor.apiadapter.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pritelor.apiadapter.IActivityAdapter;
import com.pritelor.utility.AppConfig;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter implements IActivityAdapter {
    /**
     * Log tag shared by this package; it is empty until onApplicationInit sets it to "channel."
     * plus the configured channel name, and classes that copy it into a field when they are
     * constructed keep whatever value it had at that moment.
     */
    public static String tag = "";
    private static Context appContext;
    /**
     * Read once when the class initialises; the SDK init calls below do a fresh getConfigValue
     * lookup instead of using this constant.
     */
    public static final  String channelAppId    = AppConfig.getInstance().getConfigValue("channel_app_id");
    public static final  String channelAppKey   = AppConfig.getInstance().getConfigValue("channel_app_key");
    public static final  String channelCpId     = AppConfig.getInstance().getConfigValue("channel_cp_id");

    public static final String appIdKey        = "appId";
    public static final String cpOrderNumberKey= "cpOrderNumber";
    public static final String orderNumberKey  = "orderNumber";
    public static final String versionKey      = "version";
    public static final String cpIdKey         = "cpId";
    public static final String orderAmountKey  = "orderAmount";

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class AdapterHolder {
        static ActivityAdapter instance = new ActivityAdapter();
    }
    public static ActivityAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Looks up a resource by name and type in the app's own package, e.g. getResId("app_name",
     * "string"); getIdentifier gives 0 when nothing matches, and a null appContext (before
     * onApplicationInit or onCreate, or after onDestroy) throws NullPointerException.
     */
    public static int getResId(String id, String type) {
        return appContext.getResources().getIdentifier(id, type, appContext.getPackageName());
    }
    /**
     * Same SDK setup as the main-process branch of onApplicationInit, minus the process check; the
     * app key is logged only as a mask or an empty string.
     */
    private void initSdk(Context context) {
        Log.d(tag, "channel_app_id========" + AppConfig.getInstance().getConfigValue("channel_app_id"));
        Log.d(tag, "APP_ID========" + channelAppId);
        Log.d(tag, "APP_KEY========" + (TextUtils.isEmpty(channelAppKey) ? "" : "******"));
        Log.d(tag, "CP_ID========" + channelCpId);
        VivoUnionSDK.initSdk(context, AppConfig.getInstance().getConfigValue("channel_app_id"), false);
        VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orderResultInfos) {
                Log.i(tag, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
                checkOrder(orderResultInfos);
            }
        });
    }
    /**
     * Reports a single order with the toast flag on.
     */
    private static void reportOrderResult(OrderResultInfo info) {
        reportOrderComplete(info.getTransNo(),true);
    }

    /**
     * Null or empty numbers are skipped, so the SDK never receives an empty list; this overload
     * always passes false for the toast flag.
     */
    public static void reportOrderComplete(String transNo) {
        if (!TextUtils.isEmpty(transNo)) {
            ArrayList<String> transNos = new ArrayList<>();
            transNos.add(transNo);
            VivoUnionSDK.reportOrderComplete(transNos, false);
        }
    }

    /**
     * Same as the one-argument overload, but the caller picks the toast flag.
     */
    public static void reportOrderComplete(String transNo,boolean showToast) {
        if (!TextUtils.isEmpty(transNo)) {
            ArrayList<String> transNos = new ArrayList<>();
            transNos.add(transNo);
            VivoUnionSDK.reportOrderComplete(transNos, showToast);
        }
    }

    /**
     * A null or empty list is ignored; a non-empty list is reported with the toast flag set to
     * true.
     */
    public static void reportOrderComplete(List<String> transNos) {
        if (transNos != null && !transNos.isEmpty()) {
            VivoUnionSDK.reportOrderComplete(transNos, true);
        }
    }

    /**
     * Keeps the list order: three missed orders become one list of three numbers and one SDK call;
     * null numbers are added as they are, unlike the single-number overloads, which drop empty
     * ones.
     */
    public void checkOrder(List<OrderResultInfo> orderResultInfos) {
        if (orderResultInfos != null && !orderResultInfos.isEmpty()) {
            ArrayList<String> transNos = new ArrayList<>();
            for (int i = 0; i < orderResultInfos.size(); i++) {
                transNos.add(orderResultInfos.get(i).getTransNo());
            }
            reportOrderComplete(transNos);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult");
    }

    @Override
    public void onApplicationInit(Context context) {
        // Stored before the process check, so getResId also works in processes where the SDK is
        // never initialised.
        appContext = context;
        tag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.d(tag, "onApplicationInit");
        // Initialises the SDK only when the process name equals the package name; if the name
        // lookup fails it returns "", the test fails and the SDK is not set up.
        if (context.getApplicationInfo().packageName.equals(AppUtil.getCurrentProcessName(context))) {
            Log.d(tag, "channel_app_id========" + AppConfig.getInstance().getConfigValue("channel_app_id"));
            Log.d(tag, "APP_ID========" + channelAppId);
            Log.d(tag, "APP_KEY========" + (TextUtils.isEmpty(channelAppKey) ? "" : "******"));
            Log.d(tag, "CP_ID========" + channelCpId);
            VivoUnionSDK.initSdk(context, AppConfig.getInstance().getConfigValue("channel_app_id"), false);
            // Missed-order results from the SDK go to checkOrder.
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> orderResultInfos) {
                    Log.i(tag, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
                    checkOrder(orderResultInfos);
                }
            });
        }
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(tag, "onCreate");
        // Keeps the application context, not the activity, so the static field outlives no
        // activity.
        appContext = activity.getApplicationContext();
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(tag, "onDestroy");
        // After this, getResId throws until onCreate or onApplicationInit sets the context again.
        appContext = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(tag, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(tag, "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(tag, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(tag, "onResume");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(tag, "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(tag, "onStop");
    }
}
