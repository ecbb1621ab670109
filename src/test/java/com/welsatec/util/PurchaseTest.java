/*
 * Tests coin purchases made through JniProxy.StartIap against a BillingClient whose owned
 * purchases and payment flag are static fields. The buyer pays only between approvePurchases(true)
 * and the reset in tearDown, so an unpaid flow is the default. A purchase the game is told of
 * arrives in ShadowGameConsole as "buy" followed by the coin count.
 */
package com.welsatec.util;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.welsatec.realpool.GameActivity;

import engine.ShadowGameConsole;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private GameActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowGameConsole.events().clear();
    }

    @After
    public void tearDown() {
        // The payment flag is static, so it is reset to keep later tests unpaid.
        BillingClient.approvePurchases(false);
    }

    @Test
    public void unpaidPurchaseTellsNothing() {
        JniProxy.StartIap(100);
        // Product "100" is tried, and its billing flow is cancelled.
        assertEquals("billing flow for 100: the buyer did not pay", ShadowLog.getLogsForTag("Billing").get(0).msg);
        assertTrue(ShadowGameConsole.events().isEmpty());
    }

    @Test
    public void paidPurchaseIsConsumedAndToldToTheGame() {
        BillingClient.approvePurchases(true);
        JniProxy.StartIap(500);
        // The second purchase of 500 is paid as well, which requires the first to have been
        // consumed. A product still owned would end ITEM_ALREADY_OWNED.
        JniProxy.StartIap(500);
        assertEquals(List.of("buy 500", "buy 500"), ShadowGameConsole.events());
    }

    @Test
    public void ownedPurchaseIsConsumedThroughHistory() {
        // Another client buys 300 and does not consume it.
        final BillingClient client = BillingClient.newBuilder(mActivity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            }
        }).build();
        // Payment is approved only for this other client's flow, then withdrawn at the reset
        // below.
        BillingClient.approvePurchases(true);
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId("300").build())).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> details) {
                        // This client's listener does nothing, so the purchase of 300 stays owned
                        // and unconsumed.
                        client.launchBillingFlow(mActivity, BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build());
                    }
                });
        BillingClient.approvePurchases(false);

        // The buyer does not pay here, yet the game hears "buy 300". It comes from the purchase
        // already owned, which is consumed.
        JniProxy.StartIap(300);
        assertEquals(List.of("buy 300"), ShadowGameConsole.events());
        JniProxy.StartIap(300);
        // Nothing more is told: that purchase is gone and the new flow is unpaid.
        assertEquals(List.of("buy 300"), ShadowGameConsole.events());
    }
}
