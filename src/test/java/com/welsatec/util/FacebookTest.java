/*
 * Sends Facebook requests through JniProxy.StringRequest and plays the part of the Facebook
 * screens. Each screen the plugin starts for a result is taken from the activity's shadow and
 * answered with a result code and extras. The answer reaches the plugin through
 * GameActivity.onActivityResult. What the plugin tells the game is read from ShadowGameConsole.
 * Each test builds its own activity with start(), some with a launch intent that carries a link.
 */
package com.welsatec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.welsatec.realpool.GameActivity;

import engine.ShadowGameConsole;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private GameActivity mActivity;

    @Before
    public void setUp() {
        // The login is cleared first, so a user from an earlier test cannot carry over.
        LoginManager.getInstance().logOut();
        ShadowGameConsole.events().clear();
    }

    private void start(Intent intent) {
        mActivity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static String request(String api, String param1, String param2) {
        // The Facebook requests use only the first two parameters, so the last two are null.
        return JniProxy.StringRequest(api, param1, param2, null, null);
    }

    /**
     * Answers the screen that the app started for result, as that screen would.
     */
    private Intent answer(String action, int resultCode, Intent data) {
        // The started screen is removed from the shadow. Checking its action makes a wrong screen
        // fail here, not at a later assertion.
        Intent started = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(action, started.getAction());
        shadowOf(mActivity).receiveResult(started, resultCode, data);
        return started;
    }

    private void logIn(String userId) {
        request("fb_login", null, null);
        // The user id travels as an extra of a successful result.
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId));
    }

    @Test
    public void loginAndLogout() {
        start(null);
        request("fb_login", null, null);
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        // A cancelled login tells the game nothing and leaves the user id at "0".
        assertTrue(ShadowGameConsole.events().isEmpty());
        assertEquals("0", request("fb_userid", null, null));

        logIn("42");
        // A successful login tells the game "facebook_id" with the id.
        assertEquals(List.of("facebook_id 42"), ShadowGameConsole.events());
        assertEquals("42", request("fb_userid", null, null));

        request("fb_logout", null, null);
        assertEquals("0", request("fb_userid", null, null));
    }

    @Test
    public void inviteTellsRequestAndRecipients() {
        start(null);
        request("fb_invite", "Play", "Join me");
        ArrayList<String> recipients = new ArrayList<>(List.of("A", "B"));
        Intent dialog = answer(GameRequestDialog.ACTION_GAME_REQUEST, Activity.RESULT_OK, new Intent()
                .putExtra(GameRequestDialog.EXTRA_REQUEST_ID, "55")
                .putStringArrayListExtra(GameRequestDialog.EXTRA_RECIPIENTS, recipients));
        assertEquals("Play", dialog.getStringExtra("title"));
        assertEquals("Join me", dialog.getStringExtra("message"));
        // The value is the request id followed by each recipient, joined by underscores: 55, A and
        // B give "55_A_B".
        assertEquals(List.of("fb_invite 55_A_B"), ShadowGameConsole.events());
    }

    @Test
    public void shareStartsTheShareOfTheLink() {
        start(null);
        request("fb_share", "https://example.com/game", "Come play");
        // Share starts its screen without asking for a result, so it is read with
        // getNextStartedActivity.
        Intent share = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ShareDialog.ACTION_SHARE, share.getAction());
        assertEquals("https://example.com/game", share.getStringExtra("link"));
        assertEquals("Come play", share.getStringExtra("description"));
    }

    @Test
    public void requestLinkIsAcceptedAfterLogin() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/app?request_ids=111,222")));
        // A launch link with request_ids tells "facebooklogin" with an empty value as soon as the
        // activity starts.
        assertEquals(List.of("facebooklogin "), ShadowGameConsole.events());

        logIn("42");
        // After login, only the last request id, 222, is accepted, joined with the user id. Id 111
        // is never told.
        assertEquals(List.of("facebooklogin ", "facebook_id 42", "fb_accept 222_42"), ShadowGameConsole.events());

        ShadowGameConsole.events().clear();
        // A link without request_ids tells the game nothing.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/app?challenge_brag=7")));
        assertTrue(ShadowGameConsole.events().isEmpty());
    }
}
