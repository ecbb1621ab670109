/*
 * Keeps one Facebook interstitial and one Facebook rewarded video loading, and reports when a
 * rewarded video finishes. initData stores the ad unit ids and sets mInit, and initialize stores
 * the activity and builds both ads, each of which starts loading at once. Each dismissal, close or
 * completion destroys the spent ad and builds a fresh one through the same init method, so the
 * static fields hold the newest ad. The listener given to showVideo is kept in shared state and is
 * called with "fb" when a video completes.
 */
package com.welsatec.sdk;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Static wrapper around one Facebook interstitial and one rewarded video. Call initData first,
 * then initialize. Between initData and initialize, and after onDestroy, the ad objects are null:
 * the has methods then report false and the show methods do nothing.
 */
public class FaceBookAD {
    /**
     * Set only by initData. initialize and the has and show methods check it first, while the two
     * init helpers and onDestroy do not.
     */
    public static boolean mInit = false;
    private static String mInterVideoAdId;
    private static String mRewardedVideoAdId;
    private static Activity mActivity;
    /**
     * Set by showVideo and read on completion. Nothing here clears it afterwards.
     */
    private static WelsatecSDK.adShowListener mRewardVideoListen;

    private static InterstitialAd mInterstitialAd;
    private static RewardedVideoAd rewardedVideoAd;
    // 初始化参数
    public static void initData(String mInterVideoAdId, String mRewardedVideoAdId) {
        mInit = true;
        FaceBookAD.mInterVideoAdId = mInterVideoAdId;
        FaceBookAD.mRewardedVideoAdId = mRewardedVideoAdId;
    }

    // 启动广告
    public static void initialize(Activity activity){
        // Without initData the ad ids are unset, so nothing is built.
        if( !mInit ) return;
        FaceBookAD.mActivity = activity;

        // The rewarded video is built before the interstitial, and both begin loading here.
        InitRewardVideo();
        initInter();
    }


    public static boolean hasVideo(){
        if( !mInit || rewardedVideoAd == null ) return false;
        // A freshly rebuilt ad reports false until its own load finishes.
        return rewardedVideoAd.isAdLoaded();
    }
    public static void showVideo(WelsatecSDK.adShowListener listen){
        if( !mInit || rewardedVideoAd == null ) return;
        // Stored before show so that the completion callback finds it.
        FaceBookAD.mRewardVideoListen = listen;
        rewardedVideoAd.show();
    }

    public static boolean hasInterstitial(){
        if( !mInit || mInterstitialAd == null ) return false;
        return mInterstitialAd.isAdLoaded();
    }
    public static void showInterstitial(){
        if( !mInit || mInterstitialAd == null ) return;
        mInterstitialAd.show();
    }

    public static void InitRewardVideo(){
        // Any previous ad is destroyed first, so only one rewarded video object is held at a time.
        if(rewardedVideoAd != null){
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        // Relies on mActivity from initialize and on the id from initData.
        rewardedVideoAd = new RewardedVideoAd(mActivity, mRewardedVideoAdId);
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is tried again at once.
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // The spent video is replaced first, and only then is the caller told with the tag
                // "fb".
                InitRewardVideo();
                if( FaceBookAD.mRewardVideoListen != null ) FaceBookAD.mRewardVideoListen.onShowFinish("fb");
            }

            @Override
            public void onRewardedVideoClosed() {
                // A video closed before completion is spent as well; the next one is loaded.
                InitRewardVideo();
            }
        };

        rewardedVideoAd.setAdListener(listener);

        rewardedVideoAd.loadAd();
    }

    public static void initInter(){
        // As with the rewarded video, the old interstitial is destroyed before its replacement is
        // built.
        if( mInterstitialAd != null){
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        mInterstitialAd = new InterstitialAd( mActivity, mInterVideoAdId );

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Each dismissal replaces the shown interstitial with one that is already loading.
                initInter();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is tried again at once.
                mInterstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        mInterstitialAd.setAdListener(listener);

        mInterstitialAd.loadAd();
    }


    /**
     * mInit stays true, so calling initialize again rebuilds both ads.
     */
    public static void onDestroy(){
        if(rewardedVideoAd != null){
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }

        if( mInterstitialAd != null){
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }
}
