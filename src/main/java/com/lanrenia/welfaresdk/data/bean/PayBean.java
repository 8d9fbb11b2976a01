/*
 * Serializable holder for a created payment order's fields, all kept as strings.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class PayBean implements Serializable {

    public String pay_url;
    public String pay_referer;
    public String order_id;
    public String pay_money;
    public String create_result;
}
