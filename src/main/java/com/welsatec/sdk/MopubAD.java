/*
 * Drives MoPub interstitial and rewarded video ads through static state. initData stores the ad
 * unit ids, and initialize hands the SDK a configuration and a listener. Only when that listener
 * reports completion are the interstitial and the rewarded video listener created and their first
 * loads started. Interstitial callbacks land in MopubActivity, which reloads after a failure or
 * dismissal. The rewarded listener reloads after a failure or close and reports a completed video
 * to the listener from showVideo with the tag "mp". The lifecycle methods forward to MoPub with
 * the stored activity, so initialize has to run before them.
 */
package com.welsatec.sdk;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

/**
 * Static wrapper around MoPub. The interstitial is created only after SDK initialization finishes;
 * until then hasInterstitial reports false, while hasVideo only queries MoPub.
 */
public class MopubAD {
    public static boolean mInit = false;
    private static String mInterstitialAdId;
    private static String mRewardedVideoAdId;
    /**
     * Serves both as the context for MoPub and as the interstitial listener.
     */
    private static MopubActivity mActivity;
    private static MoPubInterstitial mInterstitial;
    private static WelsatecSDK.adShowListener mRewardVideoListen;

    // 初始化参数
    public static void initData(String mInterVideoAdId, String mRewardedVideoAdId) {
        MopubAD.mInterstitialAdId = mInterVideoAdId;
        MopubAD.mRewardedVideoAdId = mRewardedVideoAdId;
        mInit = true;
    }

    // 启动广告
    public static void initialize(MopubActivity activity){
        if( !mInit ) return;
        MopubAD.mActivity = activity;

        // The SDK configuration is keyed by the interstitial ad unit id.
        final SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(mInterstitialAdId);
        configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);

        // Initialization finishes later; the ads are created in the returned listener's callback.
        MoPub.initializeSdk(activity, configBuilder.build(), initSdkListener());
    }

    private static SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.d("zendo_ad", "onInitializationFinished: ");
                // Interstitial events go to the stored activity, whose overrides reload on failure
                // and on dismissal.
                mInterstitial = new MoPubInterstitial(mActivity, mInterstitialAdId);
                mInterstitial.setInterstitialAdListener(mActivity);
                mInterstitial.load();

                // InitVideoListen runs first so that a non-null listener is registered before the
                // first rewarded load.
                InitVideoListen();
                MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
                MoPubRewardedVideos.loadRewardedVideo(mRewardedVideoAdId);
            }
        };
    }

    public static boolean hasInterstitial(){
        if( !mInit || mInterstitial == null ) return false;
        // isReady becomes true once a load has succeeded; mInterstitial stays null until SDK
        // initialization finishes.
        return mInterstitial.isReady();
    }
    public static void showInterstitial(){
        // Clears any listener kept from an earlier showVideo, so a later rewarded completion is
        // not reported to it.
        mRewardVideoListen = null;
        // The show call is posted to the activity's UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitial.show();
            }
        });
    }

    public static boolean hasVideo(){
        if( !mInit ) return false;
        // Asks MoPub directly by ad unit id, so no object created here is needed.
        return MoPubRewardedVideos.hasRewardedVideo(mRewardedVideoAdId);
    }
    public static void showVideo(WelsatecSDK.adShowListener listen){
        // Stored before the show is posted, so the completion callback can find it.
        MopubAD.mRewardVideoListen = listen;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideos.showRewardedVideo(mRewardedVideoAdId);
            }
        });
    }


    /**
     * Built by InitVideoListen once SDK initialization finishes, and null before that.
     */
    private static MoPubRewardedVideoListener rewardedVideoListener;
    public static void InitVideoListen(){
        rewardedVideoListener = new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoStarted(String s) {

            }

            @Override
            public void onRewardedVideoClicked(String s) {

            }

            @Override
            public void onRewardedVideoCompleted(Set<String> set, MoPubReward moPubReward) {
                // Reports the tag "mp" only when showVideo stored a listener and no interstitial
                // show has cleared it since.
                if( mRewardVideoListen != null ) mRewardVideoListen.onShowFinish("mp");
            }

            @Override
            public void onRewardedVideoLoadSuccess(String s) {

            }

            @Override
            public void onRewardedVideoLoadFailure(String s, MoPubErrorCode moPubErrorCode) {
                // A failed load is requested again at once for the same ad unit.
                MoPubRewardedVideos.loadRewardedVideo(mRewardedVideoAdId);
            }

            @Override
            public void onRewardedVideoPlaybackError(String s, MoPubErrorCode moPubErrorCode) {

            }

            @Override
            public void onRewardedVideoClosed(String s) {
                // Closing the video requests the next one.
                MoPubRewardedVideos.loadRewardedVideo(mRewardedVideoAdId);
            }
        };
    }

    /**
     * Each lifecycle method forwards to MoPub with the activity stored by initialize.
     */
    public static void onPause(){
        MoPub.onPause(mActivity);
    }
    public static void onResume(){
        MoPub.onResume(mActivity);
    }
    public static void onStart(){
        MoPub.onStart(mActivity);
    }
    public static void onStop(){
        MoPub.onStop(mActivity);
    }
    public static void onDestroy(){
        MoPub.onDestroy(mActivity);
    }
    public static void onBackPressed(){
        MoPub.onBackPressed(mActivity);
    }


    /**
     * The activity type that initialize expects. As the interstitial listener, it reloads the
     * shared interstitial after a failure or a dismissal, so that one is loading again.
     */
    public static class MopubActivity extends FragmentActivity implements MoPubInterstitial.InterstitialAdListener {
        public MopubActivity() {
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
            mInterstitial.load();
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
            mInterstitial.load();
        }
    }
}
