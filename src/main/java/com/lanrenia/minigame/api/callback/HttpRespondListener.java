/*
 * Reports an HTTP call's outcome: typed data on success, or error code and message.
 */
package com.lanrenia.minigame.api.callback;

public interface HttpRespondListener<T> {
    void onSuccess(T data);

    void onError(int errCode, String errMsg);
}
