/*
 * Drives Vungle ads for two placements held in a list: index 0 is the rewarded video and index 1
 * is the interstitial, so the list needs at least two entries. initialize starts the SDK, and its
 * success callback preloads both placements. While the SDK is not ready, the has* checks start
 * initialization again and report false. showAd plays a placement on the UI thread, reloads it
 * when it ends, and reports completion only for a finished rewarded video.
 */
package com.welsatec.sdk;

import android.app.Activity;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;

public class VungleAD {
    private static ArrayList<String> m_adList;
    private static Activity mActivity ;
    private static String mAppId;
    /**
     * Set on every showAd; the interstitial path passes null, so when an interstitial ends nothing
     * is reported.
     */
    private static WelsatecSDK.adShowListener mRewardVideoListen = null;
    /**
     * @param appId Vungle appID
     * @param adList 广告列表 第一个为视频广告id，第二个为插屏广告id
     */
    public static void initData(String appId, ArrayList<String> adList) {
        mAppId = appId;
        m_adList = adList;
    }
    public static void initialize(Activity activity) {
        mActivity = activity;
        initializeVungleSDK();
    }
    public static void initializeVungleSDK() {
        // Also called from hasInterstitial and hasVideo whenever the SDK is not initialized, so
        // initialization may be requested more than once.
        Vungle.init(mAppId, mActivity.getApplicationContext(), new InitCallback(){

            @Override
            public void onSuccess() {
                // Preload the rewarded video and the interstitial.
                loadAd(m_adList.get(0));
                loadAd(m_adList.get(1));
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onAutoCacheAdAvailable(String s) {

            }
        });
    }

    /**
     *
     * @param id 广告id
     */
    public static void loadAd(String id)
    {
        // Before initialization the request is skipped silently; the init success callback loads
        // both placements later.
        if (Vungle.isInitialized()) {

            Vungle.loadAd(id, new LoadAdCallback() {
                @Override
                public void onAdLoad(String referenceId) {
                }

                @Override
                public void onError(String id, Throwable cause) {
                }
            });
        }
    }

    /**
     *
     * @return 获取是否有可用的插屏广告
     */
    public static boolean hasInterstitial(){
        if (!Vungle.isInitialized()) {
            initializeVungleSDK();
            return false;
        }else
        return Vungle.canPlayAd(m_adList.get(1));
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitial() {
        showAd(1, null);
    }

    /**
     *
     * @return 是否获取到了激励视频广告
     */
    public static boolean hasVideo(){
        // Stays false while the SDK is not initialized; in that case the call only starts
        // initialization.
        boolean canPlay = false;
        if (!Vungle.isInitialized()) {
            initializeVungleSDK();
        }else
            canPlay = Vungle.canPlayAd(m_adList.get(0));
        return canPlay;
    }

    /**
     * 展示激励视频广告（广告回调接口实现奖励功能）
     */
    public static void showVideo(WelsatecSDK.adShowListener adListen){
        showAd(0, adListen);
    }

    /**
     * 统一展示接口
     * @param index 0 展示激励视频，1 展示中插
     * @param adListen 播放视频后才设置这个值
     */
    public static void showAd(int index, WelsatecSDK.adShowListener adListen) {
        // Replaces any earlier listener, including one from an ad that is still playing.
        mRewardVideoListen = adListen;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // An index other than 0 or 1, or a list shorter than two, throws from get. onAdEnd
                // later compares the ended placement id with the entry at index 0.
                Vungle.playAd(m_adList.get(index), null, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementReferenceId) {

                    }

                    @Override
                    public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
                        // Reload the placement that ended, whether or not it completed.
                        if (placementReferenceId != null) {
                            loadAd(placementReferenceId);
                        }
                        // Only a completed rewarded video reports finish; a skipped one does not.
                        if (completed && placementReferenceId != null && placementReferenceId.equals(m_adList.get(0))) {
                            if (mRewardVideoListen != null) {
                                mRewardVideoListen.onShowFinish("vungle");
                            }
                        }
                    }

                    @Override
                    public void onError(String placementReferenceId, Throwable throwable) {

                    }
                });
            }
        });
    }
}
