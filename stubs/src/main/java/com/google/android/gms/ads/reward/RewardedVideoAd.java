package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Stands in for the Google Mobile Ads (AdMob) SDK's rewarded video: a load succeeds at once, unless
 * a test has called failLoads, and a shown video is logged and played to its reward at once.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private String mAdUnitId;
    private boolean mLoaded;
    private static int sFailures;

    /**
     * For tests only: the next count loads fail with a network error.
     */
    public static void failLoads(int count) {
        sFailures = count;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mAdUnitId = adUnitId;
        if (sFailures > 0) {
            sFailures--;
            // Both outcomes call the listener, which must be set first; the SDK allows none.
            mListener.onRewardedVideoAdFailedToLoad(2);
            return;
        }
        mLoaded = true;
        mListener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        Log.i("AdMob", "show rewarded video " + mAdUnitId);
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        mListener.onRewardedVideoCompleted();
        mListener.onRewarded(new RewardItem() {
        });
        mListener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
