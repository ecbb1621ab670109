package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for the Unity Ads SDK: every placement is ready once initialize has run, and a shown
 * one is logged and played to the end at once, or skipped once a test calls skipAds(true).
 */
public class UnityAds {
    public enum FinishState {
        COMPLETED, SKIPPED
    }

    public enum UnityAdsError {
    }

    private static IUnityAdsListener sListener;
    private static boolean sSkip;

    /**
     * For tests only: whether the viewer skips the ads shown after this.
     */
    public static void skipAds(boolean skip) {
        sSkip = skip;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        sListener = listener;
    }

    public static boolean isReady(String placementId) {
        // Ignores the placement; Unity Ads reports readiness per placement.
        return sListener != null;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        Log.i("UnityAds", "show " + placementId);
        sListener.onUnityAdsStart(placementId);
        sListener.onUnityAdsFinish(placementId, sSkip ? FinishState.SKIPPED : FinishState.COMPLETED);
    }
}
