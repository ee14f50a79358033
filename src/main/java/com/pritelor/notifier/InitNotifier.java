/*
 * Receives the init outcome; Sdk.init calls onSuccess right after storing the product code.
 */
package com.pritelor.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String error, String message);
}
