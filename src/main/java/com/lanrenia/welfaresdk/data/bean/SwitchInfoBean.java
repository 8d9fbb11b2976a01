package com.lanrenia.welfaresdk.data.bean;

/**
 * SDK_INIT payload: which SDK features are on.
 */
public class SwitchInfoBean {
    public boolean open_member_info;

    public boolean isOpenMemberInfo() {
        return open_member_info;
    }
}
