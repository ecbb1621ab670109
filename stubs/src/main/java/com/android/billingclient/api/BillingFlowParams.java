package com.android.billingclient.api;

import java.util.List;

/**
 * Stands in for Google Play Billing's BillingFlowParams.
 */
public class BillingFlowParams {
    List<ProductDetailsParams> mProducts;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> products) {
            mParams.mProducts = products;
            return this;
        }

        /**
         * The account id here, and the profile id below, are both dropped in this stub, unlike
         * Play Billing, which keeps them on the params.
         */
        public Builder setObfuscatedAccountId(String accountId) {
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }

    public static class ProductDetailsParams {
        ProductDetails mProductDetails;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final ProductDetailsParams mParams = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                mParams.mProductDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return mParams;
            }
        }
    }
}
