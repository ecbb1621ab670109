package com.facebook;

import java.util.Date;

/**
 * Stands in for the Facebook SDK's access token: the signed-in user, until it expires.
 */
public class AccessToken {
    private static AccessToken sCurrent;

    private final String mUserId;
    private final Date mExpires;

    public AccessToken(String userId, Date expires) {
        mUserId = userId;
        mExpires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }
}
