/*
 * Wraps AdMob interstitial and rewarded video ads behind static methods and keeps one of each
 * preloaded. initData stores the app and unit ids, then initialize builds both ad objects and
 * starts the first load of each, so initData must come first. Each listener clears its loading
 * flag when a load ends, and starts the next load after a failure or a close, so the next ad is
 * ready soon after one is used. The has* checks read isLoaded on the UI thread into cached flags,
 * and a rewarded completion is passed to the listener given to showVideo.
 */
package com.welsatec.sdk;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAD {
    /**
     * Set by initialize; every UI-thread post and lifecycle call goes through it, so calling those
     * before initialize fails on null.
     */
    private static Activity mActivity ;
    private static boolean isLoadInterstitialAd = false; //是否正在加载插屏广告
    private static boolean isLoadRewardedVideoAd = false;//是否正在加载视频
    /**
     * Cached answers, written only by the UI-thread runnables in hasVideo and hasInterstitial.
     */
    private static boolean isHaveRewardedVideo = false;//是否有可用的视频
    private static boolean isHaveInterstitial = false; //是否有可用的插屏
    /**
     * Set at the end of initialize; until then the lifecycle forwards do nothing, because
     * rewardedVideoAd is still null.
     */
    private static boolean isInit = false;
    private static String mAppid;
    private static String mInterstitialAdId; //插屏广告Id
    private static String mRewardedVideoAdId;//视频广告Id
    /**
     * Replaced only by the next showVideo and never cleared, so a later reward notifies the last
     * listener given.
     */
    private static WelsatecSDK.adShowListener mRewardVideoListen;
    /**
     * Only stores the ids; initialize reads them, so this must run first.
     */
    public static void initData(String appid, String interstitialAdId, String rewardedVideoAdId) {
        mAppid = appid;
        mInterstitialAdId = interstitialAdId;
        mRewardedVideoAdId = rewardedVideoAdId;
    }

    private static InterstitialAd interstitialAd;
    private static RewardedVideoAd rewardedVideoAd;//广告对象
    public static void initialize(final Activity activity) {
        mActivity = activity;
        MobileAds.initialize(mActivity, mAppid);
        initInterstitialAd();
        initRewardedVideoAd();
        isInit = true;
    }

    /******
     *
     * @return 是否获取到了插屏广告
     */
    public static boolean hasInterstitial(){
        // runOnUiThread runs the check at once when called on the UI thread but only queues it
        // from another thread; then the return below gives the value from an earlier check, which
        // is false on the very first call.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isHaveInterstitial = interstitialAd.isLoaded();//插屏广告是否有可用的
            }
        });
        return isHaveInterstitial;
    }

    /***
     * 展示插屏广告
     */
    public static void showInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad is ready nothing is shown and the caller gets no signal.
                if (interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /****
     *
     * @return 是否获取到了激励视频广告
     */
    public static boolean hasVideo(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isHaveRewardedVideo = rewardedVideoAd.isLoaded();
            }
        });
        return isHaveRewardedVideo;
    }

    /*****
     * 展示激励视频广告（广告回调接口实现奖励功能）
     */
    public static void showVideo(WelsatecSDK.adShowListener adListen){
        // Stored before the post so onRewarded can reach it; the show itself does not check
        // isLoaded, which WelsatecSDK.showVideo does first through hasVideo.
        mRewardVideoListen = adListen;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAd.show();
            }
        });
    }

    /*****
     * onResume (恢复视频广告) [请在 Activity.onResume()中调用此函数]
     */
    public static void onResume(){
        if(isInit)
            rewardedVideoAd.resume(mActivity);
    }
    /***** onPause (暂停视频广告)[请在 Activity.onPause()中调用此函数] */
    public static void onPause(){
        if(isInit)
            rewardedVideoAd.pause(mActivity);
    }
    /***** onDestroy (销毁视频广告)[请在 Activity.onDestroy()中调用此函数]  */
    public static void onDestroy(){
        if(isInit)
            rewardedVideoAd.destroy(mActivity);
    }

    /**
     * The flag stays set until onAdLoaded or onAdFailedToLoad clears it, so repeated calls while a
     * request is pending start no second load.
     */
    private static void startLoadInterstitialAd() {
        if(!isLoadInterstitialAd){
            isLoadInterstitialAd = true;
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private static void startLoadRewardedVideoAd() {
        if(!isLoadRewardedVideoAd) {
            isLoadRewardedVideoAd = true;
            rewardedVideoAd.loadAd(mRewardedVideoAdId, new AdRequest.Builder().build());
        }
    }

    private static void initInterstitialAd()
    {
        interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdUnitId(mInterstitialAdId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // onAdLoaded already cleared the flag, so this starts a fresh load for the next
                // show.
                startLoadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isLoadInterstitialAd = false;
                startLoadInterstitialAd();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                isLoadInterstitialAd = false;
            }
        });

        // First load; every later load comes from the listener callbacks.
        startLoadInterstitialAd();
    }

    private static void initRewardedVideoAd()
    {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if(mRewardVideoListen != null) {
                    // Reports the same network name that WelsatecSDK uses to choose this wrapper.
                    mRewardVideoListen.onShowFinish("admob");
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                isLoadRewardedVideoAd = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Cleared before reloading so the guard in startLoadRewardedVideoAd does not skip
                // the new request.
                isLoadRewardedVideoAd = false;
                startLoadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // As for the interstitial, the flag is cleared first and the retry is immediate.
                isLoadRewardedVideoAd = false;
                startLoadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        startLoadRewardedVideoAd();
    }
}
