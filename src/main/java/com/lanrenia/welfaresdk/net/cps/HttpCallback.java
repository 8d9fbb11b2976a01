/*
 * Typed result callback: onSuccess gets the value, onFailure a message.
 */
package com.lanrenia.welfaresdk.net.cps;

public interface HttpCallback<T> {
    void onSuccess(T t);

    void onFailure(String msg);
}
