package com.lanrenia.welfaresdk.data.bean;

/**
 * Invite code (INVITE_CODE payload). No field of it is read by the SDK.
 */
public class InviteCodeBean {
}
