/*
 * Untyped result callback for Extend's function calls; either branch may carry any number of
 * values, including none.
 */
package com.pritelor;

public interface BaseCallBack {
    void onSuccess(Object... objs);

    void onFailed(Object... objs);
}
