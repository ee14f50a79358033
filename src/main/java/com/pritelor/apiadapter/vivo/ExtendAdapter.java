/*
 * Offers one extension function, code 105, which queries the user's real-name status through
 * VivoUnionSDK. All three callFunction entry points send code 105 to queryRealNameInfoEnabled, but
 * only callFunctionWithParamsCallBack passes its callback on. On success or failure the result is
 * stored in age and isAdult. sendExtendData then builds JSON for the callback, writes the result
 * onto the logged-in user and passes that user to Extend.callPlugin.
 */
package com.pritelor.apiadapter.vivo;

import android.app.Activity;
import android.util.Log;

import com.pritelor.BaseCallBack;
import com.pritelor.Extend;
import com.pritelor.apiadapter.IExtendAdapter;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    String tag = ActivityAdapter.tag;
    /**
     * Constant true, so isFunctionSupported amounts to functionCode == 105.
     */
    private static final boolean enabled = true;

    /**
     * Last known values from a query or from the two setters; sendExtendData reads them, and a
     * later query overwrites them.
     */
    int age;
    boolean isAdult;

    private static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();
    }
    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public String callFunction(Activity activity, int functionCode) {
        Log.d(tag,"callFunction&&&&&&&&&&&&&&&&you use funcType==="+functionCode);

        // 105: query real-name info
        if (functionCode == 105) {
            queryRealNameInfoEnabled(activity, null);
        }

        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int functionCode, Object... params) {
        Log.d(tag,"callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType==="+functionCode);

        if (functionCode == 105) {
            queryRealNameInfoEnabled(activity, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callBack, Object... params) {
        Log.d(tag,"callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType==="+functionCode);

        if (functionCode == 105) {
            queryRealNameInfoEnabled(activity, callBack);
        }
    }

    @Override
    public boolean isFunctionSupported(int functionCode) {
        return functionCode == 105 && enabled;
    }

    /**
     * Does nothing when no user is logged in, so in that case no callback and no plugin call ever
     * happen.
     */
    private void queryRealNameInfoEnabled(final Activity activity, final BaseCallBack back) {
        Log.d(tag, "UserAdapter.getInstance().getUserInfo(activity)========="+ UserAdapter.getInstance().getUserInfo(activity));
        if (UserAdapter.getInstance().getUserInfo(activity)!=null)
            VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
                @Override
                public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                    Log.d(tag, "onGetRealNameInfoSucc isRealName=======" + isRealName);
                    Log.d(tag, "onGetRealNameInfoSucc age=======" + age);
                    // isAdult takes the SDK's isRealName flag, so it records real-name status; age
                    // is kept separately.
                    isAdult = isRealName;
                    ExtendAdapter.this.age = age;
                    sendExtendData(activity, back);
                }

                @Override
                public void onGetRealNameInfoFailed() {
                    // On failure the values reset to false and 0, so sendExtendData still reports
                    // a definite result.
                    isAdult = false;
                    age = 0;
                    sendExtendData(activity, back);
                }
            });
    }

    /**
     * Assumes getUserInfo is not null, which queryRealNameInfoEnabled checked before starting the
     * query.
     */
    private void sendExtendData(Activity activity, BaseCallBack back) {
        JSONObject extendObj = new JSONObject();
        try {
            extendObj.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            extendObj.put("age",age);
            extendObj.put("realName", isAdult);
            extendObj.put("resumeGame", true);
            extendObj.put("other","");
        }catch (JSONException e) {
        }

        Log.d(tag, extendObj.toString());
        // The callback receives the JSON before the user object is updated and the plugin is
        // called.
        if (back != null) back.onSuccess(extendObj);

        UserAdapter.getInstance().getUserInfo(activity).setRealName(isAdult ? "1" : "0");
        // Age is stored as a bucket: 20 becomes "18", while 17 and the failure value 0 become "0".
        UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
        Extend.getInstance().callPlugin(activity, 10086,UserAdapter.getInstance().getUserInfo(activity));
    }
    /**
     * The setters change the stored values without notifying anyone; the next sendExtendData
     * reports them.
     */
    public void setAdultChannel(boolean isAdult) {
        this.isAdult = isAdult;
        Log.d(tag, "adultChannel=======" + isAdult);
    }

    public void setAgeChannel(int age) {
        this.age = age;
        Log.d(tag, "ageChannel=======" + age);
    }
}
