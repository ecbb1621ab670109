/*
 * Keeps purchases in memory: sOwned holds every paid, unconsumed product for all clients.
 * launchBillingFlow reports its outcome only through the builder's listener, while its return
 * value is always OK.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Google Play Billing's client. No billing service is reached, and the buyer does
 * not pay: a billing flow ends USER_CANCELED unless a test calls approvePurchases(true). A paid
 * product is owned, by every client, until it is consumed. Listeners are called at once.
 */
public class BillingClient {
    private static final String TAG = "Billing";

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static boolean sBuyerPays = false;
    private static int sOrders = 0;
    // Owned, unconsumed purchases by product id.
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();

    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    /**
     * For tests only: whether the buyer pays in the billing flows that follow.
     */
    public static void approvePurchases(boolean buyerPays) {
        sBuyerPays = buyerPays;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here. The library's builder keeps it to bind to the Play Store
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing in this stub. In the library, build() refuses a client that has not enabled
         * pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public boolean isReady() {
        return mReady;
    }

    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.mProducts) {
            details.add(new ProductDetails(product.mProductId));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.mProducts.get(0).mProductDetails.getProductId();
        if (sOwned.containsKey(productId)) {
            Log.i(TAG, "billing flow for " + productId + ": already owned");
            mListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
        } else if (!sBuyerPays) {
            Log.i(TAG, "billing flow for " + productId + ": the buyer did not pay");
            mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        } else {
            Purchase purchase = buy(productId);
            Log.i(TAG, "billing flow for " + productId + ": paid, order " + purchase.getOrderId());
            mListener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
        }
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        for (Purchase purchase : sOwned.values()) {
            if (purchase.getPurchaseToken().equals(params.mPurchaseToken)) {
                sOwned.remove(purchase.getProductId());
                Log.i(TAG, "consumed " + purchase.getProductId());
                listener.onConsumeResponse(result(BillingResponseCode.OK), params.mPurchaseToken);
                return;
            }
        }
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.mPurchaseToken);
    }

    /**
     * The owned, unconsumed purchases of the product type.
     */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(sOwned.values()));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    private static Purchase buy(String productId) {
        sOrders++;
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("orderId", "GPA.STANDIN-" + sOrders);
            json.put("purchaseToken", "token-" + productId + "-" + sOrders);
            json.put("purchaseTime", System.currentTimeMillis());
            String original = json.toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(original.getBytes(StandardCharsets.UTF_8));
            Purchase purchase = new Purchase(original, Base64.encodeToString(digest, Base64.NO_WRAP));
            sOwned.put(productId, purchase);
            return purchase;
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
