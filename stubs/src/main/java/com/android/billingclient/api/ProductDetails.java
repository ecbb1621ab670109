package com.android.billingclient.api;

import java.util.List;

/**
 * Stands in for Google Play Billing's ProductDetails: an in-app product, which has no
 * subscription offers.
 */
public class ProductDetails {
    private final String mProductId;

    ProductDetails(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    public static class SubscriptionOfferDetails {
    }
}
