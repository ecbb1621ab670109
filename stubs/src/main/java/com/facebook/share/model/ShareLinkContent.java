package com.facebook.share.model;

import android.net.Uri;

/**
 * Stands in for the Facebook SDK's link share content.
 */
public class ShareLinkContent {
    private Uri mContentUrl;
    private String mContentDescription;

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public String getContentDescription() {
        return mContentDescription;
    }

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            mContent.mContentUrl = contentUrl;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            mContent.mContentDescription = contentDescription;
            return this;
        }

        /**
         * Later setters change this same object, whereas the SDK builds a fresh one.
         */
        public ShareLinkContent build() {
            return mContent;
        }
    }
}
