/*
 * Serves the game through static methods: some read package, storage, locale and SIM data or a
 * date from the network, and the rest forward game requests to an OnJniListener or to
 * GameActivity. The constructor stores itself in sInstance along with the activity, the listener
 * and the manifest meta-data. The static methods reach that state through sInstance, so one
 * JniProxy must be constructed before any of them runs, except GetLanguage, GetDeviceId, GetDate
 * and GetChannel, which do not use it. GetDate keeps its first successful result in a static
 * cache.
 */
package com.welsatec.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welsatec.realpool.GameActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JniProxy {

    private GameActivity mActivity;
    private OnJniListener mListener;
    /**
     * The application's manifest meta-data; it stays null if the constructor's lookup failed.
     */
    private Bundle mBundle;
    /**
     * Holds the most recently constructed instance; each construction replaces it.
     */
    private static JniProxy sInstance;
    private static String TAG = JniProxy.class.getSimpleName();
    /**
     * Cache for GetDate; stays empty until a network time request succeeds.
     */
    private static String mRealDate = "";
    private ApplicationInfo mApplicationInfo;

    public static String GetResourcePath() {
        return sInstance.mActivity.getApplication().getPackageResourcePath();
    }

    public static String GetPackageName() {
        return sInstance.mActivity.getPackageName();
    }

    public static String GetStoragePath() {
        return sInstance.mActivity.getApplication().getExternalFilesDir(null).getAbsolutePath();
    }

    public static String GetLanguage() {
        return Locale.getDefault().toString();
    }

    public static String GetDeviceId() {
        return "";
    }

    /**
     * getSimOperator returns the SIM provider's MCC+MNC string.
     */
    public static String GetDeviceImsi() {
        TelephonyManager manager = (TelephonyManager) (sInstance.mActivity.getSystemService(Context.TELEPHONY_SERVICE));
        return manager.getSimOperator();
    }

    public static boolean IsNetworkAvailable() {
        return NetworkConnect.isNetworkConnected(sInstance.mActivity);
    }

    public static void RateGame() {
        ShowAppPage(GetPackageName());
    }

    public static void ShowAppPage(String appPacName) {
        Uri uri = Uri.parse("market://details?id=" + appPacName);
        final String googleMarket = "com.android.vending";
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setComponent(sInstance.mActivity.getPackageManager().getLaunchIntentForPackage(googleMarket).getComponent());
        sInstance.mActivity.startActivity(intent);
    }

    /**
     * A NameNotFoundException means the package is not known to PackageManager, and it maps to
     * false.
     */
    public static boolean IsAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = sInstance.mActivity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * This and the following game, event and ad methods pass their arguments unchanged to
     * mListener and return whatever the listener returns.
     */
    public static void StartIap(int coins) {
        sInstance.mListener.onStartIap(coins);
    }

    public static boolean OnRequest(int n) {
        return sInstance.mListener.onGameRequest(n);
    }

    public static void SubmitLeaderBoard(String leaderBoardKey, int score) {
        sInstance.mListener.onSubmitLeaderBoard(leaderBoardKey, score);
    }

    public static void SubmitAchievement(String achievementKey, float progress) {
        sInstance.mListener.onSubmitAchievement(achievementKey, progress);
    }

    public static void EventRecord(String eventId) {
        sInstance.mListener.onEventRecord(eventId);
    }

    public static void EventRecord(String eventId, String label) {
        sInstance.mListener.onEventRecord(eventId, label);
    }

    public static void EventRecordBegin(String eventId) {
        sInstance.mListener.onEventRecordBegin(eventId);
    }

    public static void EventRecordEnd(String eventId) {
        sInstance.mListener.onEventRecordEnd(eventId);
    }

    public static void InterstitialAd() {
        sInstance.mListener.onInterstitialAd();
    }

    /**
     * Once a date has been fetched, every later call returns the cached string without using the
     * network.
     */
    public static String GetDate() {
        if (mRealDate.length() > 0)
            return mRealDate;

        SntpClient client = new SntpClient();
        // This blocks the calling thread for up to 3000 ms while it waits for the NTP reply.
        if (client.requestTime("1.us.pool.ntp.org", 3000)) {
            // The elapsed time since the reply is added to the NTP time: with an NTP time of
            // 1,000,000 ms received at elapsedRealtime 50,000, a call at 53,000 gives 1,003,000.
            long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
            Date netDate = new Date(now);
            // Locale.US keeps the digits ASCII whatever the default locale is; the date itself is
            // formatted in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String date = sdf.format(netDate);
            return mRealDate = date;
        }

        // Failures are not cached, so the next call tries the network again.
        return "0000-00-00";
    }

    public static boolean HasVideo(String name) {
        return sInstance.mListener.onHasVideo(name);
    }
    public static boolean HasInterstitial(String name) {
        return sInstance.mListener.onHasInterstitial(name);
    }
    public static void ShowVideo(String name) {
        sInstance.mListener.onShowVideo(name);
    }
    public static void ShowInterstitial(String name) {
        sInstance.mListener.onShowInterstitial(name);
    }
    public static void InitAds(String config) { sInstance.mListener.onInitAds(config); }

    /**
     * Bundle.getString returns null for a missing key, and getInt returns 0.
     */
    public static String GetMetaString(String name) {
        return sInstance.mBundle.getString(name);
    }
    public static int GetMetaInt(String name) {
        return sInstance.mBundle.getInt(name);
    }

    public static String GetChannel(){
        return "android_gp";
    }

    /**
     * Maps the current configuration's language code to an index: "de" gives "4", and any language
     * not listed, such as "en", gives "0".
     */
    public static String GetLanguageIndex(){
        String language = sInstance.mActivity.getResources().getConfiguration().locale.getLanguage();
        Log.d(TAG, "language=" + language );
        if(language.endsWith("zh"))
            return "1";
        if(language.endsWith("ar"))
            return "2";
        if(language.endsWith("fa"))
            return "3";
        if(language.endsWith("de"))
            return "4";
        if(language.endsWith("fr"))
            return "5";
        if(language.endsWith("ru"))
            return "6";
        return "0";
    }

    public static String StringRequest(String api, String param1, String param2, String param3, String param4) {
        return sInstance.mActivity.StringRequest(api, param1, param2, param3, param4);
    }

    /**
     * Sets sInstance before anything else, so the static methods can reach this instance even if
     * the meta-data lookup below fails.
     */
    public JniProxy(GameActivity activity, OnJniListener listener) {
        sInstance = this;
        mActivity = activity;
        mListener = listener;
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in.
            mApplicationInfo = mActivity.getPackageManager().getApplicationInfo(sInstance.mActivity.getPackageName(), PackageManager.GET_META_DATA);
            mBundle = mApplicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "init application info failed.");
            e.printStackTrace();
        }
    }
}
