// Stand-in for Google Play billing, which no registry here serves: not the real library.
// A store in memory stands for Play. It connects OK, holds no product, owns nothing, and a purchase
// flow ends unbought, until a test calls addProduct or setNextFlowBought. Every answer comes
// through the listener that the caller hands in.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 2;
    }

    public interface SkuType {
        String INAPP = "inapp", SUBS = "subs";
    }

    private static final List<SkuDetails> products = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextFlowBought;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests alone: puts a product in the store. */
    public static void addProduct(String sku, String type, String title, String description, String price, String period) {
        products.add(new SkuDetails(sku, type, title, description, price, period));
    }

    /** For tests alone: the next purchase flow ends as bought. */
    public static void setNextFlowBought() {
        nextFlowBought = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Answers OK at once, before returning, and never reports a disconnect; the real client binds
     * to the Play service and reports setup later.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : products) {
            if (details.type.equals(params.type) && params.skus.contains(details.getSku())) found.add(details);
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * Calls the purchases listener before returning and shows no purchase screen; the real client
     * opens the Play purchase flow and reports the outcome to the listener afterwards.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        boolean alreadyOwned = false;
        for (Purchase purchase : owned) {
            alreadyOwned |= purchase.getSkus().contains(sku);
        }
        BillingResult result;
        List<Purchase> bought = null;
        if (alreadyOwned) {
            result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
        } else if (nextFlowBought) {
            Purchase purchase = new Purchase(sku, params.skuDetails.type);
            owned.add(purchase);
            bought = Collections.singletonList(purchase);
            result = new BillingResult(BillingResponseCode.OK);
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED);
        }
        nextFlowBought = false;
        listener.onPurchasesUpdated(result, bought);
        return result;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.type.equals(skuType)) found.add(purchase);
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }
}
