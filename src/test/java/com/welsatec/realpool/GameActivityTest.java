/*
 * Robolectric tests that start GameActivity fully and then call JniProxy's static methods the way
 * the native game would. Each answer is checked against the shadowed Android services. setUp
 * installs PlayStore before the activity starts. The tests rely on it for com.android.vending
 * counting as installed and for the component of store pages. Logged service requests are read
 * back from ShadowLog under the activity's tag.
 */
package com.welsatec.realpool;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.welsatec.util.JniProxy;

import engine.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity mActivity;

    @Before
    public void setUp() throws Exception {
        PlayStore.install();
        // setup() runs create through resume, so onCreate has registered the activity with
        // JniProxy before any test body.
        mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void startsAndAnswersThroughJniProxy() {
        assertFalse(mActivity.isFinishing());
        assertEquals("com.welsatec.realpool", JniProxy.GetPackageName());
        assertEquals(mActivity.getPackageResourcePath(), JniProxy.GetResourcePath());
    }

    @Test
    public void appAndDeviceFacts() {
        // The operator is set before the query, and the expected "46000" shows that GetDeviceImsi
        // answers with this SIM operator.
        shadowOf((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        assertNotNull(JniProxy.GetStoragePath());
        assertEquals(Locale.getDefault().toString(), JniProxy.GetLanguage());
        // Under the default locale the index is "0". With zh-rCN in languageIndexOfChinese it
        // becomes "1".
        assertEquals("0", JniProxy.GetLanguageIndex());
        // Robolectric's device gives an empty device id here.
        assertEquals("", JniProxy.GetDeviceId());
        assertEquals("46000", JniProxy.GetDeviceImsi());
        assertEquals("android_gp", JniProxy.GetChannel());
        assertTrue(JniProxy.IsAppInstalled("com.android.vending"));
        assertFalse(JniProxy.IsAppInstalled("com.example.missing"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void languageIndexOfChinese() {
        assertEquals("1", JniProxy.GetLanguageIndex());
    }

    @Test
    public void manifestSettings() {
        assertTrue(JniProxy.GetMetaString("com.facebook.sdk.ApplicationId").matches("fb[0-9]+"));
        // A meta-data key the manifest lacks gives null, not "".
        assertNull(JniProxy.GetMetaString("com.example.missing"));
    }

    @Test
    public void networkAvailability() {
        assertTrue(JniProxy.IsNetworkAvailable());
        // With no active network the answer turns false, matching NetworkConnect's null check.
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(JniProxy.IsNetworkAvailable());
    }

    @Test
    public void storePagesOpenInPlayStore() {
        JniProxy.RateGame();
        // getNextStartedActivity removes the intent it returns, so the call below sees the second
        // store page.
        Intent rate = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.welsatec.realpool", rate.getDataString());
        // The intent names the store's activity explicitly, not only a market URI.
        assertEquals(PlayStore.ACTIVITY, rate.getComponent());

        JniProxy.ShowAppPage("com.example.other");
        assertEquals("market://details?id=com.example.other", shadowOf(mActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void serviceRequestsAreLogged() {
        JniProxy.SubmitLeaderBoard("board", 10);
        JniProxy.SubmitAchievement("ach", 0.5f);
        JniProxy.EventRecord("e1");
        JniProxy.EventRecord("e2", "label");
        JniProxy.EventRecordBegin("e3");
        JniProxy.EventRecordEnd("e3");
        // The request reaches onGameRequest, which refuses it. Its log line is the last one
        // expected below.
        assertFalse(JniProxy.OnRequest(3));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameActivity")) {
            logged.add(item.msg);
        }
        // The logs must come in call order, so each request is logged before its JniProxy call
        // returns.
        assertEquals(List.of("onSubmitLeaderBoard board 10", "onSubmitAchievement ach 0.5", "onEventRecord e1",
                "onEventRecord e2 label", "onEventRecordBegin e3", "onEventRecordEnd e3", "onGameRequest 3"), logged);
    }
}
