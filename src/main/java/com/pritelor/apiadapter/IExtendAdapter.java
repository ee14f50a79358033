/*
 * Dispatch by integer function code: without arguments returning a string, with arguments, or with
 * a BaseCallBack for the result. isFunctionSupported tells whether a code is handled.
 */
package com.pritelor.apiadapter;

import android.app.Activity;

import com.pritelor.BaseCallBack;

public interface IExtendAdapter {
    String callFunction(Activity activity, int functionCode);

    void callFunctionWithParams(Activity activity, int functionCode, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callBack, Object... params);

    boolean isFunctionSupported(int functionCode);
}
