/*
 * Payment outcomes keyed by the game's cpOrderID; success also carries the generated sdkOrderID
 * and the extras.
 */
package com.pritelor.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String error, String message);
}
