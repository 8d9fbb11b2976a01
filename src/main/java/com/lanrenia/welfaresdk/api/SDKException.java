package com.lanrenia.welfaresdk.api;

/**
 * The error handed to a game's notifiers: a code and a message.
 */
public class SDKException extends Exception {
    private final String errorCode;
    private final String errorMsg;

    public SDKException(String code, String msg) {
        super(msg);
        this.errorCode = code;
        this.errorMsg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
