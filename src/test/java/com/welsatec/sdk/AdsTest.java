/*
 * Tests the ad path from JniProxy through GameActivity into WelsatecSDK and the AdMob, Unity Ads
 * and Vungle classes. InitAds configures all three networks, and HasVideo and HasInterstitial
 * report readiness by network name. Finished videos reach the game and are read from
 * ShadowGameConsole. Interstitial plays are read from the ad classes' log lines under their own
 * tags.
 */
package com.welsatec.sdk;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;
import com.welsatec.realpool.GameActivity;
import com.welsatec.util.JniProxy;

import engine.ShadowGameConsole;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Each array is in the order onInitAds reads it. Vungle's entries after the first become
     * placements, so "v-inter" is its interstitial placement.
     */
    private static final String CONFIG = "{\"admob\":[\"am-app\",\"am-inter\",\"am-video\"],"
            + "\"unity\":[\"u-game\"],\"vungle\":[\"v-app\",\"v-video\",\"v-inter\"]}";
    private static final String[] NETWORKS = {"admob", "unity", "vungle"};

    private GameActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Events are cleared so each test sees only what it caused itself.
        ShadowGameConsole.events().clear();
    }

    @Test
    public void initAdsMakesEachNetworkReady() {
        JniProxy.InitAds("not json");
        // Bad JSON makes onInitAds return before WelsatecSDK.onCreate, so the SDK never gets this
        // activity.
        assertNotSame(mActivity, WelsatecSDK.mAcitivity);

        JniProxy.InitAds(CONFIG);
        for (String name : NETWORKS) {
            assertTrue(name, JniProxy.HasVideo(name));
            assertTrue(name, JniProxy.HasInterstitial(name));
        }
        // A name that is not a configured network is never ready.
        assertFalse(JniProxy.HasVideo("other"));
        assertFalse(JniProxy.HasInterstitial("other"));
    }

    @Test
    public void finishedVideoIsToldToTheGame() {
        JniProxy.InitAds(CONFIG);
        for (String name : NETWORKS) {
            JniProxy.ShowVideo(name);
            // Each network plays twice, so a video must be loaded again after it finishes.
            JniProxy.ShowVideo(name);
        }
        // An unknown name still plays: the last expected event is a second "video admob" after the
        // Vungle ones.
        JniProxy.ShowVideo("other");

        assertEquals(List.of("video admob", "video admob", "video unity", "video unity",
                "video vungle", "video vungle", "video admob"), ShadowGameConsole.events());
    }

    @Test
    public void skippedVideoIsNotToldToTheGame() {
        JniProxy.InitAds(CONFIG);
        // The skip flags are static. The finally block clears them so they cannot leak into later
        // tests.
        Vungle.skipAds(true);
        UnityAds.skipAds(true);
        try {
            JniProxy.ShowVideo("vungle");
            JniProxy.ShowVideo("unity");
        } finally {
            Vungle.skipAds(false);
            UnityAds.skipAds(false);
        }
        assertEquals(List.of(), ShadowGameConsole.events());
        // After a skipped video, a Vungle video is still reported ready.
        assertTrue(JniProxy.HasVideo("vungle"));
    }

    @Test
    public void failedVideoLoadIsTriedAgain() {
        // The first AdMob video load fails. HasVideo being true afterwards shows the load is tried
        // again.
        RewardedVideoAd.failLoads(1);
        JniProxy.InitAds(CONFIG);
        assertTrue(JniProxy.HasVideo("admob"));
    }

    @Test
    public void interstitialsShowAndLoadAgain() {
        JniProxy.InitAds(CONFIG);
        JniProxy.ShowInterstitial("vungle");
        JniProxy.ShowInterstitial("vungle");
        JniProxy.ShowInterstitial("unity");
        JniProxy.ShowInterstitial("admob");
        JniProxy.InterstitialAd();

        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("AdMob") || item.tag.equals("UnityAds") || item.tag.equals("Vungle")) {
                shown.add(item.msg);
            }
        }
        // Vungle plays its interstitial placement twice. Unity logs "show video" for an
        // interstitial. The named AdMob call and the unnamed one both show "am-inter".
        assertEquals(List.of("play v-inter", "play v-inter", "show video", "show interstitial am-inter",
                "show interstitial am-inter"), shown);
    }
}
