/*
 * The game's payment callback; each outcome carries the game's order id, and success adds the
 * extras and the server's order id.
 */
package com.lanrenia.welfaresdk.api.listener;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String extrasParams, String spOrderID);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
