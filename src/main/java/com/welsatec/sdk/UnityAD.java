/*
 * Forwards to the Unity Ads SDK, which loads ads itself, so this class only initializes, checks
 * readiness and shows. Interstitials use the placement "video" and rewarded ads use
 * "rewardedVideo". A single listener receives every finish, so the stored rewarded listener
 * decides whether a finish is reported.
 */
package com.welsatec.sdk;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAD {
    private static Activity mActivity ;
    private static String mGameId;
    private static WelsatecSDK.adShowListener mRewardVideoListen;
    /**
     * Only stores the id; it must be set before initialize.
     */
    public static void initData(String gameid) {
        mGameId = gameid;
    }
    public static void initialize(Activity activity) {
        mActivity = activity;
        UnityAds.initialize(mActivity, mGameId, new IUnityAdsListener() {

            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Fires only for a completed ad, and only while a rewarded listener is set.
                if(mRewardVideoListen!=null && finishState == UnityAds.FinishState.COMPLETED) {
                    mRewardVideoListen.onShowFinish("unity");
                }
            }
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            }
        });
    }
    /**
     * @return 获取是否有可用的插屏广告
     */
    public static boolean hasInterstitial(){
        return UnityAds.isReady("video");
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitial(){
        // Cleared because onUnityAdsFinish also fires for interstitials; without this, a completed
        // interstitial would report a reward to the last video listener.
        mRewardVideoListen = null;
        UnityAds.show(mActivity, "video");
    }

    /**
     *
     * @return 是否获取到了激励视频广告
     */
    public static boolean hasVideo(){
        return UnityAds.isReady("rewardedVideo");
    }

    /**
     * 展示激励视频广告（广告回调接口实现奖励功能）
     */
    public static void showVideo(WelsatecSDK.adShowListener adListen){
        // Kept until the next show; a finish is reported only when its state is COMPLETED.
        mRewardVideoListen = adListen;
        UnityAds.show(mActivity, "rewardedVideo");
    }


}
