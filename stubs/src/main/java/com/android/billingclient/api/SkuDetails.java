// Stand-in for Google Play Billing product details, built from the stand-in store's product table.
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final String originalJson;

    SkuDetails(String sku, String title, String description, long priceMicros) {
        this.sku = sku;
        // Always a US-dollar string, while Play Billing gives the store's price in the user's
        // currency.
        this.price = String.format(Locale.US, "$%.2f", priceMicros / 1_000_000.0);
        this.originalJson = "{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"title\":\"" + title
                + "\",\"description\":\"" + description + "\",\"price\":\"" + price
                + "\",\"price_amount_micros\":" + priceMicros + ",\"price_currency_code\":\"USD\"}";
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }
}
