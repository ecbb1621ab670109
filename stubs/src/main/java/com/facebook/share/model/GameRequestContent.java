package com.facebook.share.model;

/**
 * Stands in for the Facebook SDK's game request content.
 */
public class GameRequestContent {
    public enum Filters {
        APP_USERS
    }

    private String mTitle;
    private String mMessage;
    private Filters mFilters;

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public Filters getFilters() {
        return mFilters;
    }

    public static class Builder {
        private final GameRequestContent mContent = new GameRequestContent();

        public Builder setTitle(String title) {
            mContent.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mContent.mMessage = message;
            return this;
        }

        public Builder setFilters(Filters filters) {
            mContent.mFilters = filters;
            return this;
        }

        /**
         * Later setters change this same object, whereas the Facebook SDK builds a fresh one on
         * each call.
         */
        public GameRequestContent build() {
            return mContent;
        }
    }
}
