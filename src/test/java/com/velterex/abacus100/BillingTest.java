/*
 * Drives BillingClass through the in-memory store. Each test adds products, registers their IDs
 * and calls setup, then checks the static getters and buys. The outcome is read from the latest
 * toast. The store's products and purchases are static and never cleared either, which is one more
 * reason each test needs its own IDs.
 */
package com.velterex.abacus100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * BillingClass as the activity makes it, on the billing stand-in. The lists it loads are static,
 * so each test starts from resetAllCheck and uses its own product IDs.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private BillingClass billing;

    @Before
    public void start() {
        // setup() runs onCreate, which has already called billing.setup once with no IDs
        // registered.
        billing = Robolectric.buildActivity(MainActivity.class).setup().get().billing;
        billing.resetAllCheck();
    }

    @Test
    public void setupLoadsTheAddedProductsAndBuyingMarksOnePurchased() {
        BillingClient.addProduct("noads", BillingClient.SkuType.INAPP, "No ads", "Hides the ads", "$1.99", "");
        BillingClient.addProduct("quarterly", BillingClient.SkuType.SUBS, "Quarterly", "Every three months", "$0.99", "P3M");
        billing.addInnAppId("noads");
        billing.addSubAppId("quarterly");
        billing.setup();
        assertEquals("No ads", BillingClass.getTitle("noads"));
        assertEquals("Every three months", BillingClass.getDescription("quarterly"));
        assertEquals("$0.99", BillingClass.getPrice("quarterly"));
        // The store's "P3M" is expected to read as "three months".
        assertEquals("three months", BillingClass.getPeriod("quarterly"));
        billing.Buy("noads");
        assertFalse(BillingClass.isPurchased("noads"));
        // Without the bought flag the store answers USER_CANCELED, so nothing is purchased.
        assertEquals("User canceled purchase", ShadowToast.getTextOfLatestToast());
        // The flag holds for one flow only, and the store clears it after each.
        BillingClient.setNextFlowBought();
        billing.Buy("noads");
        assertTrue(BillingClass.isPurchased("noads"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you"));
    }

    @Test
    public void unknownIdsAnswerEmptyAndAnOwnedPurchaseIsFoundAgain() {
        BillingClient.addProduct("pro", BillingClient.SkuType.INAPP, "Pro", "All tools", "$2.99", "");
        billing.addInnAppId("pro");
        billing.setup();
        assertEquals("", BillingClass.getTitle("missing"));
        assertEquals("", BillingClass.getPrice("missing"));
        // An in-app product with an empty period gives empty text.
        assertEquals("", BillingClass.getPeriod("pro"));
        assertFalse(BillingClass.isPurchased("missing"));
        billing.Buy("missing");
        // No toast at all: an ID without loaded details is expected to start no flow.
        assertEquals(0, ShadowToast.shownToastCount());
        BillingClient.setNextFlowBought();
        billing.Buy("pro");
        billing.Buy("pro");
        // The second flow finds pro owned and answers ITEM_ALREADY_OWNED.
        assertEquals("Item Owned", ShadowToast.getTextOfLatestToast());
        billing.resetAllCheck();
        assertFalse(BillingClass.isPurchased("pro"));
        billing.setup();
        // resetAllCheck forgets only the loaded state; setup queries the store again, and the
        // store still owns pro.
        assertTrue(BillingClass.isPurchased("pro"));
        billing.printSKU();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pembelian:true"));
    }
}
