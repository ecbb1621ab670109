/*
 * Lists the callbacks through which JniProxy's static methods hand game, leaderboard, achievement,
 * analytics-event and ad requests to the host, returning its answers unchanged.
 */
package com.welsatec.util;

public interface OnJniListener {
    void onStartIap(int coins);
    boolean onGameRequest(int n);
    void onSubmitLeaderBoard(String leaderBoardKey, int score);
    void onSubmitAchievement(String achievementKey, float progress);
    void onEventRecord(String eventId);
    void onEventRecord(String eventId, String label);
    void onEventRecordBegin(String eventId);
    void onEventRecordEnd(String eventId);
    void onInterstitialAd();

    boolean onHasVideo(String name);
    boolean onHasInterstitial(String name);
    void onShowVideo(String name);
    void onShowInterstitial(String name);
    void onInitAds(String config);
}
