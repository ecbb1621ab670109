package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the Google Mobile Ads (AdMob) SDK's interstitial: a load succeeds at once, and a
 * shown ad is logged, opened and closed at once.
 */
public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        // Throws without a listener; the SDK allows none.
        mListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        Log.i("AdMob", "show interstitial " + mAdUnitId);
        mListener.onAdOpened();
        mListener.onAdClosed();
    }
}
