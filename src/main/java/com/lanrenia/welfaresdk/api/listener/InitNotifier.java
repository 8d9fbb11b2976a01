/*
 * The game's init callback: success, or failure carrying an SDKException.
 */
package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;

public interface InitNotifier {
    void onSuccess();

    void onFailed(SDKException e);
}
