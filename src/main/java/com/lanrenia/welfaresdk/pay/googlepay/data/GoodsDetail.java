package com.lanrenia.welfaresdk.pay.googlepay.data;

/**
 * A store product as the game gets it from getGoodsList, read from the store's product JSON.
 */
public class GoodsDetail {
    public String productId;
    public String type;
    public String title;
    public String description;
    public String price;
    public long price_amount_micros;
    public String price_currency_code;
}
