/*
 * Routes ad requests to the AdMob, Unity and Vungle wrappers by the names "admob", "unity" and
 * "vungle". The set* methods pass ids to each wrapper and must run before onCreate, which
 * initializes all three with the main activity. Each show call uses the named network if it has an
 * ad ready; otherwise it falls back to the first ready one in the order admob, unity, vungle. The
 * listener receives the name of the network that gave the reward.
 */
package com.welsatec.sdk;

import android.app.Activity;

import java.util.ArrayList;

public class WelsatecSDK {
    /**
     * Public, and set only by onCreate; each wrapper keeps its own copy of the activity.
     */
    public static Activity mAcitivity = null;
    public static void setMobileAdId(String appid, String interid, String videoid) {
        MobileAD.initData(appid, interid, videoid);
    }
    public static void setUnityAdId(String gameid) {
        UnityAD.initData(gameid);
    }
    public static void setVungleAdId(String appid, ArrayList<String> adid) {
        VungleAD.initData(appid, adid);
    }

    /*****
     *
     * @param activity 主Activity
     */
    public static void onCreate(Activity activity) {
        mAcitivity = activity;
        MobileAD.initialize(mAcitivity);
        UnityAD.initialize(mAcitivity);
        VungleAD.initialize(mAcitivity);
    }

    /****
     *
     * @param typeName 广告代号 admob unity vungle
     * @return 指定类型是否有可用的插屏广告，未知类型返回false
     */
    public static boolean hasInterstitial(String typeName) {
        // typeName must not be null because equals is called on it; any other string returns
        // false.
        if(typeName.equals("admob")) {
            return MobileAD.hasInterstitial();
        }else if(typeName.equals("unity")) {
            return UnityAD.hasInterstitial();
        }else if(typeName.equals("vungle")){
            return VungleAD.hasInterstitial();
        }
        return false;
    }

    /*****
     * 展示插屏广告，优先展示指定类型，否则依次检查三家，如果没有广告就不展示
     * @param typeName 广告代号 admob unity vungle
     */
    public static void showInterstitial(String typeName) {
        // Example: for typeName "unity" with no Unity ad ready, control reaches the else branch,
        // which checks AdMob first, then Unity again, then Vungle. If none is ready nothing is
        // shown and the caller is not told.
        if(typeName.equals("admob") && MobileAD.hasInterstitial()){
            MobileAD.showInterstitial();
        }else if(typeName.equals("unity") && UnityAD.hasInterstitial()){
            UnityAD.showInterstitial();
        }else if(typeName.equals("vungle")&& VungleAD.hasInterstitial()){
            VungleAD.showInterstitial();
        }else{ //按 admob、unity、vungle 顺序展示第一个可用的广告
                if(MobileAD.hasInterstitial()) {
                    MobileAD.showInterstitial();
                }else if (UnityAD.hasInterstitial()){
                    UnityAD.showInterstitial();
                }else if (VungleAD.hasInterstitial()) {
                    VungleAD.showInterstitial();
                }
        }
    }

    /****
     * 获取指定类型是否有可用的视频广告
     * @param typeName 广告代号 admob unity vungle
     */
    public static boolean hasVideo(String typeName) {
        if(typeName.equals("admob")) {
            return MobileAD.hasVideo();
        }else if(typeName.equals("unity")) {
            return UnityAD.hasVideo();
        }else if(typeName.equals("vungle")) {
            return VungleAD.hasVideo();
        }
        return false;
    }
    public interface adShowListener{
        void onShowFinish(String typeName);
    }
    /**
     * Same fallback as showInterstitial. If no network has a video, adListen is never called, and
     * a name other than the three goes straight to the fallback.
     */
    public static void showVideo(String videoType, adShowListener adListen) {
        if(videoType.equals("admob") && MobileAD.hasVideo()) {
            MobileAD.showVideo(adListen);
        }else if(videoType.equals("unity") && UnityAD.hasVideo()){
            UnityAD.showVideo(adListen);
        }else if(videoType.equals("vungle") && VungleAD.hasVideo()) {
            VungleAD.showVideo(adListen);
        }else{
            if(MobileAD.hasVideo()) {
                MobileAD.showVideo(adListen);
            }else if (UnityAD.hasVideo()){
                UnityAD.showVideo(adListen);
            }else if (VungleAD.hasVideo()) {
                VungleAD.showVideo(adListen);
            }
        }

    }

    /**
     * Forwards only to MobileAD; the Unity and Vungle wrappers receive no lifecycle calls from
     * here.
     */
    public static void onResume() {
        MobileAD.onResume();
    }

    public static void onPause() {
        MobileAD.onPause();
    }

    public static void onDestroy() {
        MobileAD.onDestroy();
    }
}
