package com.lanrenia.welfaresdk.data.bean;

/**
 * Payload of replies that only confirm; HttpUtil copies the envelope's msg into it.
 */
public class BaseSuccessBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
