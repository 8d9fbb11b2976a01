/*
 * The game's logout callback, which has a success call only.
 */
package com.lanrenia.welfaresdk.api.listener;

public interface LogoutNotifier {
    void onSuccess();
}
