package com.google.android.gms.ads;

/**
 * Stands in for the Google Mobile Ads (AdMob) SDK's interstitial listener.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
