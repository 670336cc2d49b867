/*
 * Wraps the Play Billing client to load product details and purchase state into two static,
 * index-aligned lists that the static getters read. After setup connects, and only when the ID
 * lists have changed, calculate chains the in-app detail query, then the subscription query, then
 * checkPurchased. That method scans in-app purchases and then subscriptions, clears the change
 * flag and fires OnCheckPurchaseFinished. New purchases arrive through BillingListener, which
 * marks them and acknowledges them. The empty hook methods are called from the billing callbacks
 * and do nothing unless a subclass overrides them.
 */
package com.velterex.abacus100;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingClass {

    /**
     * setup returns without building a client while this is null, so every later billing call
     * depends on a non-null activity.
     */
    private Activity mActivity = null;

    private BillingClient billingClient;

    /**
     * skudetails and pembelian are parallel: pembelian entry k is the purchased flag for
     * skudetails entry k. They are static, so every instance and the static getters share them.
     */
    private static List<SkuDetails> skudetails = new ArrayList<>();
    private static List<Boolean> pembelian = new ArrayList<>();

    /**
     * Product IDs queried by calculate, in-app and subscription respectively; duplicates are
     * accepted here and deduplicated by SKU when the details arrive.
     */
    private List<String> inappid = new ArrayList<>();
    private List<String> subappid = new ArrayList<>();

    /**
     * True after IDs are added or after resetAllCheck; set false only when the subscription
     * purchase scan completes, and it gates re-querying in setup and calculate.
     */
    private static boolean BERUBAH = true;

    public BillingClass(Activity activity) {
        mActivity = activity;
    }

    public void onSetupFinished() {
    }

    public void onSetupFailed() {
    }

    public void OnCheckPurchaseFinished() {
    }

    public void requestSnackbar(String pesan) {
    }

    public void setup() {
        if (mActivity == null) return;


        // The listener built here receives the results of launchBillingFlow started by Buy.
        billingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(new BillingListener())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Skips the detail and purchase queries when nothing changed since the last
                    // complete check, but still reports setup as finished.
                    if (BERUBAH)
                        calculate();
                    onSetupFinished();
                } else {
                    requestSnackbar("Billing Response failed!: " + billingResult.getResponseCode());
                    onSetupFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only reported; no reconnection is attempted here.
                requestSnackbar("Checking billing service disconnection!");

            }
        });
    }

    /**
     * Each SubCheck starts its query in its constructor, and nextTask runs inside that query's
     * callback. So the subscription query starts only after the in-app response, and the purchase
     * check starts only after both. If billingClient is null, SubCheck returns before querying and
     * the chain stops.
     */
    public void calculate() {
        if (BERUBAH)
            new SubCheck(inappid, BillingClient.SkuType.INAPP) {
                @Override
                public void nextTask() {
                    new SubCheck(subappid, BillingClient.SkuType.SUBS) {
                        @Override
                        public void nextTask() {
                            checkPurchased();
                        }
                    };
                }
            };

    }

    /**
     * Both static lists are replaced with empty ones, so the getters return empty strings and
     * isPurchased returns false until the next calculate completes.
     */
    public void resetAllCheck() {
        skudetails = new ArrayList<>();
        pembelian = new ArrayList<>();

        BERUBAH = true;
    }

    /**
     * Looks the SKU up in the loaded details; an ID whose details are not loaded yet does nothing,
     * without any message.
     */
    public void Buy(String appID) {
        int idx = -1;
        for (int i = 0; i < skudetails.size(); i++) {
            if (appID.equals(skudetails.get(i).getSku())) {
                idx = i;
                break;
            }
        }
        if (idx >= 0) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skudetails.get(idx))
                    .build();
            billingClient.launchBillingFlow(mActivity, billingFlowParams);
        }
    }

    private void checkPurchased() {
        checkPurchased(BillingClient.SkuType.INAPP);
    }

    /**
     * Every SKU of every returned purchase is compared with all loaded details, and each match
     * sets the aligned flag to true. Flags are never set back to false here.
     */
    private void checkPurchased(String skuType) {
        billingClient.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                for (int i = 0; i < list.size(); i++) {
                    Purchase fruit = list.get(i);
                    for (int j = 0; j < fruit.getSkus().size(); j++) {
                        for (int k = 0; k < skudetails.size(); k++) {
                            if (fruit.getSkus().get(j).equals(skudetails.get(k).getSku()))
                                pembelian.set(k, true);
                        }
                    }
                }
                // The in-app pass recurses once into the subscription pass; only the second pass
                // clears the change flag and fires the finished hook.
                if (skuType.equals(BillingClient.SkuType.INAPP)) {
                    checkPurchased(BillingClient.SkuType.SUBS);
                } else {
                    BERUBAH = false;
                    OnCheckPurchaseFinished();
                }

            }
        });
    }

    private void handlePurchase(Purchase purchase) {
        // Purchases in any other state, such as pending ones, are neither marked nor acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            for (int j = 0; j < purchase.getSkus().size(); j++) {
                // Stopping at the first match is enough because SubCheck keeps each SKU in
                // skudetails once.
                for (int k = 0; k < skudetails.size(); k++) {
                    if (purchase.getSkus().get(j).equals(skudetails.get(k).getSku())) {
                        pembelian.set(k, true);
                        break;
                    }
                }
            }


            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // This message is shown whatever result code the acknowledgement returns.
                        requestSnackbar("Thank you for purchased Computational Lab app. You need restart this phone to hide all ads.");
                    }
                });
            }
        }

    }

    /**
     * Maps the result of a purchase flow to a message; only an OK result with a non-null list
     * reaches handlePurchase.
     */
    private class BillingListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                requestSnackbar("User canceled purchase");

                // Handle an error caused by a user cancelling the purchase flow.
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                requestSnackbar("Item Owned");

            } else {
                requestSnackbar("Purchase failed!");

                // Handle any other error codes.
            }
        }
    }

    /**
     * Marking the change makes the next setup or calculate re-query details.
     */
    public void addInnAppId(String in) {
        inappid.add(in);
        BERUBAH = true;
    }

    public void addSubAppId(String in) {
        subappid.add(in);
        BERUBAH = true;
    }

    /**
     * Returns false for an SKU whose details are not loaded.
     */
    public static boolean isPurchased(String appID) {
        boolean ret = false;
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(appID)) {
                ret = pembelian.get(i);
                break;
            }
        }
        return ret;
    }

    /**
     * Like getDescription and getPrice below, this returns an empty string when the SKU's details
     * are not loaded.
     */
    public static String getTitle(String appID) {
        String ret = "";
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(appID)) {
                ret = skudetails.get(i).getTitle();
                break;
            }
        }
        return ret;
    }

    public static String getDescription(String appID) {
        String ret = "";
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(appID)) {
                ret = skudetails.get(i).getDescription();
                break;
            }
        }
        return ret;
    }

    public static String getPrice(String appID) {
        String ret = "";
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(appID)) {
                ret = skudetails.get(i).getPrice();
                break;
            }
        }
        return ret;
    }

    /**
     * The table holds code and label pairs: pair j has its code at 2j and its label at 2j+1.
     * Example: "P3M" matches at j = 2, giving periods[5], "three months". A period not in the
     * table, or an unknown SKU, yields an empty string.
     */
    public static String getPeriod(String appID) {
        String ret = "";
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(appID)) {
                String[] periods = new String[]{"P1W", "one week", "P1M", "one month", "P3M", "three months", "P6M", "six months", "P1Y", "one year"};
                int idx = -1;
                for (int j = 0; j < periods.length / 2; j++) {
                    if (periods[j * 2 + 0].equals(skudetails.get(i).getSubscriptionPeriod())) {
                        idx = j;
                        break;
                    }
                }
                if (idx >= 0) {
                    ret = periods[idx * 2 + 1];
                }
                break;
            }
        }
        return ret;
    }

    /**
     * Anonymous subclasses override nextTask to chain the next step. nextTask is called after
     * every response, even a failed one, so the chain continues after an error.
     */
    public class SubCheck {
        public SubCheck(List<String> appIDs, String ty) {
            if (billingClient == null) return;
            SkuDetailsParams.Builder params;
            params = SkuDetailsParams.newBuilder();
            params.setSkusList(appIDs).setType(ty);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            // Process the result.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                                for (SkuDetails skuDetails : list) {
                                    // A new SKU is appended together with a false flag, which
                                    // keeps both lists aligned; an SKU already present keeps its
                                    // old details.
                                    boolean ketemu = false;
                                    for (int i = 0; i < skudetails.size(); i++) {
                                        if (skudetails.get(i).getSku().equals(skuDetails.getSku())) {
                                            ketemu = true;
                                            break;
                                        }
                                    }
                                    if (!ketemu) {
                                        skudetails.add(skuDetails);
                                        pembelian.add(false);
                                    }
                                }
                            }
                            nextTask();
                        }
                    });
        }

        public void nextTask() {
        }
    }

    /**
     * Joins every detail's text and its flag into one string and passes it to requestSnackbar.
     */
    public void printSKU() {
        String m = "";
        for (int i = 0; i < skudetails.size(); i++) {
            m += skudetails.get(i).toString();
            m += "pembelian:" + pembelian.get(i);
        }
        requestSnackbar(m);
    }
}
