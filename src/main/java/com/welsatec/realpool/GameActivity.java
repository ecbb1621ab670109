/*
 * Connects the native game to Android services. onCreate registers this activity with JniProxy,
 * then builds the Google Play billing helper and the Facebook plugin. Requests from the game come
 * back in through the OnJniListener methods: Facebook requests go to the plugin, purchases to the
 * billing helper, and ads to WelsatecSDK. Service and analytics requests are only logged. Results
 * go back to the game through GameConsole.OnConsole. Ads start only once onInitAds has parsed a
 * config without error and called WelsatecSDK.onCreate.
 */
package com.welsatec.realpool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welsatec.sdk.WelsatecSDK;
import com.welsatec.util.FacebookPlugin;
import com.welsatec.util.GameConsole;
import com.welsatec.util.GooglePlayHelper;
import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's activity and its start: the native game engine reaches it through JniProxy.
 */
public class GameActivity extends Activity implements OnJniListener, WelsatecSDK.adShowListener {
    private static final String TAG = "GameActivity";
    private GooglePlayHelper mGooglePlayHelper;
    private FacebookPlugin mFacebookPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not kept. The tests still reach this activity through JniProxy's
        // static methods, so the constructor must register it as both context and listener.
        new JniProxy(this, this);
        mGooglePlayHelper = new GooglePlayHelper(this, 0);
        mGooglePlayHelper.setCallback(new GooglePlayHelper.Callback() {
            @Override
            public void onCall(String api_name, int err_code, String json, int payId, String sign) {
                // Only api_name and payId reach the game; err_code, json and sign are not passed
                // on. In PurchaseTest a paid purchase of 500 arrives as OnConsole("buy", "500").
                GameConsole.OnConsole(api_name, String.valueOf(payId));
            }
        });
        mGooglePlayHelper.init();
        mFacebookPlugin = new FacebookPlugin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what completes the Facebook login and invite screens.
        // FacebookTest answers those screens through this path.
        mFacebookPlugin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WelsatecSDK.onResume();
        // The Facebook plugin is told of resume only. Pause and destroy go to WelsatecSDK alone.
        mFacebookPlugin.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WelsatecSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WelsatecSDK.onDestroy();
    }

    /**
     * The game's Facebook requests; any other api is logged and answers "".
     */
    public String StringRequest(String api, final String param1, final String param2, String param3, String param4) {
        if ("fb_login".equals(api)) {
            mFacebookPlugin.Login();
        } else if ("fb_logout".equals(api)) {
            mFacebookPlugin.Logout();
        } else if ("fb_userid".equals(api)) {
            // This is the only request that answers from here. FacebookTest sees "0" while nobody
            // is logged in.
            return FacebookPlugin.GetUserID();
        } else if ("fb_invite".equals(api)) {
            // Invite and share open dialogs, so they are posted to the UI thread. That is why
            // param1 and param2 are final, and the call returns "" before the dialog shows.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFacebookPlugin.Invites(param1, param2);
                }
            });
        } else if ("fb_share".equals(api)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFacebookPlugin.Share(param1, param2);
                }
            });
        } else {
            Log.i(TAG, "StringRequest " + api);
        }
        // Every request except fb_userid answers "", the known ones included.
        return "";
    }

    /**
     * The product id is the coin count.
     */
    @Override
    public void onStartIap(int coins) {
        // The same coin count comes back as payId in the callback set in onCreate. That is how the
        // game learns which amount was bought.
        mGooglePlayHelper.Pay(String.valueOf(coins), coins);
    }

    /**
     * The project has no game-request service: the request is logged and refused.
     */
    @Override
    public boolean onGameRequest(int n) {
        Log.i(TAG, "onGameRequest " + n);
        return false;
    }

    @Override
    public void onSubmitLeaderBoard(String leaderBoardKey, int score) {
        Log.i(TAG, "onSubmitLeaderBoard " + leaderBoardKey + " " + score);
    }

    @Override
    public void onSubmitAchievement(String achievementKey, float progress) {
        Log.i(TAG, "onSubmitAchievement " + achievementKey + " " + progress);
    }

    @Override
    public void onEventRecord(String eventId) {
        Log.i(TAG, "onEventRecord " + eventId);
    }

    @Override
    public void onEventRecord(String eventId, String label) {
        Log.i(TAG, "onEventRecord " + eventId + " " + label);
    }

    @Override
    public void onEventRecordBegin(String eventId) {
        Log.i(TAG, "onEventRecordBegin " + eventId);
    }

    @Override
    public void onEventRecordEnd(String eventId) {
        Log.i(TAG, "onEventRecordEnd " + eventId);
    }

    /**
     * Shows whichever network has an interstitial, in WelsatecSDK's fallback order.
     */
    @Override
    public void onInterstitialAd() {
        // The empty name leaves the choice to WelsatecSDK. With all three networks ready, AdsTest
        // sees it show AdMob's interstitial.
        WelsatecSDK.showInterstitial("");
    }

    @Override
    public boolean onHasVideo(String name) {
        return WelsatecSDK.hasVideo(name);
    }

    @Override
    public boolean onHasInterstitial(String name) {
        return WelsatecSDK.hasInterstitial(name);
    }

    @Override
    public void onShowVideo(String name) {
        // This activity is passed as the show listener, so a finished video ends in onShowFinish.
        WelsatecSDK.showVideo(name, this);
    }

    @Override
    public void onShowFinish(String typeName) {
        // The game hears "video" with the network's name, for example "video admob". AdsTest
        // expects nothing here for a skipped video.
        GameConsole.OnConsole("video", typeName);
    }

    @Override
    public void onShowInterstitial(String name) {
        WelsatecSDK.showInterstitial(name);
    }

    /**
     * config: {"admob":[appId, interstitialId, videoId], "unity":[gameId],
     * "vungle":[appId, videoPlacement, interstitialPlacement]}.
     */
    @Override
    public void onInitAds(String config) {
        try {
            JSONObject ads = new JSONObject(config);
            JSONArray admob = ads.getJSONArray("admob");
            JSONArray vungle = ads.getJSONArray("vungle");
            ArrayList<String> placements = new ArrayList<>();
            // Index 0 of the vungle array is the app id, so the loop starts at 1. With
            // ["v-app","v-video","v-inter"], placements become [v-video, v-inter].
            for (int i = 1; i < vungle.length(); i++) {
                placements.add(vungle.getString(i));
            }
            WelsatecSDK.setMobileAdId(admob.getString(0), admob.getString(1), admob.getString(2));
            // The AdMob ids are already set when a missing "unity" key throws here. Such a config
            // leaves AdMob configured, but WelsatecSDK is never started.
            WelsatecSDK.setUnityAdId(ads.getJSONArray("unity").getString(0));
            WelsatecSDK.setVungleAdId(vungle.getString(0), placements);
        } catch (JSONException e) {
            Log.e(TAG, "onInitAds: bad config " + config, e);
            // Returning skips WelsatecSDK.onCreate. AdsTest checks that bad JSON leaves the SDK
            // without this activity.
            return;
        }
        // The SDK starts only after all three networks have their ids.
        WelsatecSDK.onCreate(this);
    }
}
