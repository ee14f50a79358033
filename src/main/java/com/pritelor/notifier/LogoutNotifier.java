/*
 * Told when vivo signs the player out, after UserAdapter clears its held user.
 */
package com.pritelor.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String error, String message);
}
