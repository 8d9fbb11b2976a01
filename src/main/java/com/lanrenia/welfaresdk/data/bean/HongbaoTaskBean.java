package com.lanrenia.welfaresdk.data.bean;

/**
 * Red-packet task (WELFARE_TASK_LIST / INVITE_LIST element). No field of it is read by the SDK.
 */
public class HongbaoTaskBean {
}
