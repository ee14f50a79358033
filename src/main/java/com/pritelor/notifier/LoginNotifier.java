/*
 * Receives login results: the vivo account on success, or onCancel when vivo's login closes.
 */
package com.pritelor.notifier;

import com.pritelor.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String error, String message);
}
