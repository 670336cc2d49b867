// Stand-in for Google Play billing, which no registry here serves: not the real library.
// Only bought purchases exist in its store.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private static int tokens;
    private final ArrayList<String> skus = new ArrayList<>();
    final String type;
    private final String purchaseToken = "token-" + ++tokens;
    boolean acknowledged;

    Purchase(String sku, String type) {
        skus.add(sku);
        this.type = type;
    }

    public List<String> getSkus() {
        return skus;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
