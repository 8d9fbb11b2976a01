// Stand-in for the Google Play Billing client: an unpaid store. It connects, lists the requested
// products found in its small product table, finds no purchases, and answers every purchase flow
// unpaid (BILLING_UNAVAILABLE, then onPurchasesUpdated with that result). Only test code can make a
// purchase complete, by setting testPurchasesSucceed (package-visible). Every callback is posted
// on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingClient";
    /** The store's products: id, title, description, price in micros (USD). */
    static final String[][] PRODUCTS = {
            {"coins_100", "100 Coins", "A pouch of 100 coins", "990000"},
            {"coins_600", "600 Coins", "A chest of 600 coins", "4990000"},
            {"remove_ads", "Remove Ads", "No more interstitial ads", "2990000"},
    };
    /** Set only by tests: purchase flows then complete with a PURCHASED purchase. */
    static boolean testPurchasesSucceed = false;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    /** Unconsumed purchases made in this store, by purchase token. */
    private final Map<String, Purchase> purchases = new HashMap<>();
    private int nextToken = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        final List<Purchase> list = new ArrayList<>(purchases.values());
        handler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        final List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            for (String[] p : PRODUCTS) {
                if (p[0].equals(sku)) {
                    list.add(new SkuDetails(p[0], p[1], p[2], Long.parseLong(p[3])));
                }
            }
        }
        handler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "launchBillingFlow " + params.skuDetails.getSku() + " account " + params.obfuscatedAccountId);
        final BillingResult result;
        final List<Purchase> list;
        if (testPurchasesSucceed) {
            Purchase purchase = new Purchase(params.skuDetails.getSku(), "token-" + nextToken++, params.obfuscatedAccountId);
            purchases.put(purchase.getPurchaseToken(), purchase);
            result = new BillingResult(BillingResponseCode.OK, "");
            list = Collections.singletonList(purchase);
        } else {
            result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "The store is unpaid: no purchase can be made");
            list = null;
        }
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, list));
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final BillingResult result = purchases.remove(params.purchaseToken) != null
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase of this store has this token");
        handler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }
}
