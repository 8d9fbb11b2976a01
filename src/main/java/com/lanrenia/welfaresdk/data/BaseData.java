package com.lanrenia.welfaresdk.data;

/**
 * The welfare API's response envelope as ResponseDataParser fills it: status (1 = success), msg,
 * code, the raw "data" string (encrypt) and the payload parsed from "debug_data" (data).
 */
public class BaseData<T> {
    private int status;
    private String msg;
    private String code;
    private String encrypt;
    private T data;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    /**
     * The code handed to HttpCall.onSuccess / onError: the envelope's status.
     */
    public int getParseCode() {
        return status;
    }
}
