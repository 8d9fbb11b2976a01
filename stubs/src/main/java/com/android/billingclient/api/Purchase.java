// Stand-in for a Google Play Billing purchase. The unpaid stand-in store makes one only when a
// test lets purchases succeed; it is unsigned.
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;
    private final String originalJson;

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    Purchase(String sku, String purchaseToken, String obfuscatedAccountId) {
        this.purchaseToken = purchaseToken;
        this.originalJson = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken
                + "\",\"obfuscatedAccountId\":\"" + obfuscatedAccountId + "\",\"purchaseState\":0}";
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
