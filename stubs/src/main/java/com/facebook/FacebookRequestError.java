package com.facebook;

/**
 * Stands in for the Facebook SDK's Graph API error.
 */
public class FacebookRequestError {
    private final String mMessage;

    FacebookRequestError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + mMessage;
    }
}
