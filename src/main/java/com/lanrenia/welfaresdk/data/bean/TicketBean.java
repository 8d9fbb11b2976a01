package com.lanrenia.welfaresdk.data.bean;

/**
 * Voucher (GET_TICKET element). No field of it is read by the SDK.
 */
public class TicketBean {
}
