/*
 * Receives the exit outcome; Sdk.exit calls onSuccess directly.
 */
package com.pritelor.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String error, String message);
}
