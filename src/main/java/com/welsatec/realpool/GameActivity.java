package com.welsatec.realpool;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;

/**
 * The app's activity and its start: the native game engine reaches it through JniProxy.
 */
public class GameActivity extends Activity implements OnJniListener {
    private static final String TAG = "GameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new JniProxy(this, this);
    }

    public String StringRequest(String api, String param1, String param2, String param3, String param4) {
        Log.i(TAG, "StringRequest " + api);
        return "";
    }

    @Override
    public void onStartIap(int coins) {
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

    @Override
    public void onInterstitialAd() {
    }

    @Override
    public boolean onHasVideo(String name) {
        return false;
    }

    @Override
    public boolean onHasInterstitial(String name) {
        return false;
    }

    @Override
    public void onShowVideo(String name) {
    }

    @Override
    public void onShowInterstitial(String name) {
    }

    @Override
    public void onInitAds(String config) {
    }
}
