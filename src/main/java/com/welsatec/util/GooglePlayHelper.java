/*
 * Wraps the Play Billing library to sell consumable in-app products and report each one back after
 * it is consumed. The constructor only stores the activity and pay id, and init must come next: it
 * builds the BillingClient and connects it asynchronously, setting binit when setup succeeds. Pay
 * stores the product id and pay id, then recharge queries that product's details and launches the
 * purchase flow for it. The results reach mPurchasesUpdatedListener, which consumes each purchase,
 * and each consumption that succeeds calls Callback.onCall. An ITEM_ALREADY_OWNED result instead
 * queries the owned purchases and consumes them through the same consume path.
 */
package com.welsatec.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.lang.ref.WeakReference;
import java.util.List;

public class GooglePlayHelper {

    private static final String TAG = "GooglePlayHelper";
    private static final int GAME_ORDER_ID = 1;
    private String goods_number;
    /**
     * The activity is held weakly, so this helper does not keep it reachable; it is read again
     * when the client is built and when the purchase flow is launched.
     */
    private WeakReference<Activity> mActivityRef;
    private BillingClient mBillingClient;
    /**
     * The product id of the purchase in progress, set by Pay and matched against the product
     * details that recharge receives.
     */
    private String mSku;
    /**
     * Passed as the profile id of the billing flow; the update loop holds the purchase's order id
     * here only while that purchase is being handled.
     */
    private String mOrderID;
    private String mUserID;
    /**
     * Starts as "0", is set to "2" for purchases arriving in an update and to "1" on the
     * already-owned path.
     */
    private String mConsume = "0";

    /**
     * Read when a consumption finishes, so the callback gets the value current at that moment; a
     * later Pay call before then changes what is reported.
     */
    private int mPayId;

    /**
     * May stay null, in which case completed consumptions are not reported.
     */
    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Written only by the setup callback in init; reconnections made inside consume leave it
     * unchanged, and a null setup result leaves it as it was.
     */
    private boolean binit = false;

    public boolean isInit() {
        return binit;
    }

    /**
     * orderID is used as the product id. If the client is not ready, recharge does nothing and no
     * callback follows.
     */
    public void Pay(String orderID, int payId){
        mSku = orderID;
        mPayId = payId;
        recharge();
    }

    public GooglePlayHelper(Activity activity, int payId){
        mActivityRef = new WeakReference<>(activity);
        mPayId = payId;
    }

    /**
     * Each call builds a new client and replaces the previous one; enablePendingPurchases must be
     * called before build on the builder.
     */
    public void init(){
        mBillingClient = BillingClient.newBuilder(mActivityRef.get())
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // The connection finishes later, so isInit can still return false right after init
        // returns.
        if(!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult != null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            binit = true;
                        } else {
                            binit = false;
                        }
                    }
                }

                // No reconnect happens here; consume reconnects on its own when it finds the
                // client not ready.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Receives the outcome of every launchBillingFlow call made by recharge.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            String msg = billingResult.getDebugMessage();
            // An OK code with purchases consumes each one. A list with any other code does
            // nothing, and an empty or null list reaches the else branch, where only
            // ITEM_ALREADY_OWNED is acted on, so cancellations and other errors give no callback.
            if (purchases != null && purchases.size() > 0) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases) {
                        mConsume = "2";
                        mOrderID = purchase.getOrderId();
                        String json = purchase.getOriginalJson();
                        String sign = purchase.getSignature();
                        consume(purchase.getPurchaseToken(), json, sign);
                        mOrderID = null;
                    }
                }
            }else {
                int code = billingResult.getResponseCode();
                String err = billingResult.getDebugMessage();
                // Owned-but-unconsumed items are marked with "1" and consumed through the history
                // query.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    mConsume = "1";
                    queryHistory();
                }
            }
        }
    };

    /**
     * In the shown calls api_name is "buy" and err_code is 0; json and sign are the purchase's
     * original JSON and its signature.
     */
    public interface Callback {
        void onCall(String api_name, int err_code, String json, int payId, String sign);
    }

    /**
     * Runs only when the client is ready; otherwise it returns without querying or reporting
     * anything.
     */
    private void recharge() {
        if (mBillingClient.isReady()) {
            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(mSku)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            mBillingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> productDetailsList) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                                int size = productDetailsList.size();
                                for (ProductDetails productDetails : productDetailsList) {
                                    String sku = productDetails.getProductId();
                                    List<ProductDetails.SubscriptionOfferDetails> features = productDetails.getSubscriptionOfferDetails();
                                    // Only a product whose id equals mSku starts a flow, and the
                                    // query asked for that single id.
                                    if (mSku.equals(sku)) {
                                        ImmutableList<BillingFlowParams.ProductDetailsParams> gameSkuDetailsParamsList = ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
                                        // The purchase carries mUserID as its account id and
                                        // mOrderID as its profile id.
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setProductDetailsParamsList(gameSkuDetailsParamsList)
                                                .setObfuscatedAccountId(mUserID)
                                                .setObfuscatedProfileId(mOrderID)
                                                .build();
                                        // The returned result is not checked; the purchase outcome
                                        // arrives through mPurchasesUpdatedListener.
                                        BillingResult responseCode = mBillingClient.launchBillingFlow(mActivityRef.get(), flowParams);
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Consuming the token lets the product be bought again. The callback fires only when Play
     * answers OK, so a failed consume reports nothing and the item stays owned until an
     * ITEM_ALREADY_OWNED result sends it through queryHistory.
     */
    private void consume(String token, String json, String sign)
    {
        if(mBillingClient.isReady()){
            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();
            mBillingClient.consumeAsync(
                    params,
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String msg) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && callback!=null) {
                                callback.onCall("buy", 0, json, mPayId, sign);
                            }
                        }

                    });
        }
        else{
            // When the client is not ready, it reconnects first and runs the same
            // consume-and-report steps inside the setup callback.
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult != null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            ConsumeParams params = ConsumeParams.newBuilder()
                                    .setPurchaseToken(token)
                                    .build();
                            mBillingClient.consumeAsync(
                                    params,
                                    new ConsumeResponseListener() {
                                        @Override
                                        public void onConsumeResponse(BillingResult billingResult, String msg) {
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && callback!=null) {
                                                callback.onCall("buy", 0, json, mPayId, sign);
                                            }
                                        }

                                    });
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    /**
     * Consumes each owned, unconsumed in-app purchase; consume calls back "buy" for each.
     */
    private void queryHistory()
    {
        mBillingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // Any non-OK response is dropped, and the owned items wait for the next
                // already-owned result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases) {
                        consume(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getSignature());
                    }
                }
            }
        });
    }
}
