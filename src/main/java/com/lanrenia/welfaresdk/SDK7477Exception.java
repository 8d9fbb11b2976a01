package com.lanrenia.welfaresdk;

import com.lanrenia.welfaresdk.api.SDKException;

/**
 * A failure of an SDK request: the request's error code (as text) and message.
 */
public class SDK7477Exception extends SDKException {
    public SDK7477Exception(String code, String msg) {
        super(code, msg);
    }
}
