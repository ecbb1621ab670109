package com.vungle.warren;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the Vungle SDK: init and loads succeed at once, and a played placement is logged
 * and played to the end at once, or skipped once a test calls skipAds(true), after which it must
 * be loaded again.
 */
public class Vungle {
    private static boolean sInitialized;
    private static final Set<String> sPlayable = new HashSet<>();
    private static boolean sSkip;

    /**
     * For tests only: whether the viewer skips the ads played after this.
     */
    public static void skipAds(boolean skip) {
        sSkip = skip;
    }

    public static void init(String appId, Context context, InitCallback callback) {
        sInitialized = true;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        // Loads even before init, unlike the Vungle SDK, which reports an error then.
        sPlayable.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return sPlayable.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!sPlayable.remove(placementId)) {
            callback.onError(placementId, new IllegalStateException("not loaded"));
            return;
        }
        Log.i("Vungle", "play " + placementId);
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, !sSkip, false);
    }
}
