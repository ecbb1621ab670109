/*
 * Login asks for public_profile on the UI thread, and its outcome arrives through the callback
 * registered in the constructor, which fires only after the activity passes its results to
 * onActivityResult. Success, or a cancel while a token already exists, fetches the profile and
 * reports "facebook_id"; errors, and a cancel with no token, report "login_fail". onResume reads
 * app-request ids from the launch intent's URI and deletes the matching request, reporting
 * "fb_accept", or asks for a login first. The static methods read the SDK's current access token,
 * so they need no instance.
 */
package com.welsatec.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.welsatec.realpool.GameActivity;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Bridges Facebook login and app request links to the game. Results are reported through
 * GameConsole.OnConsole events.
 */
public class ThirdLoginFacebook {
    private static final String TAG = "zendo";
    private GameActivity m_gameActivity = null;
    /**
     * The user id taken from the current token on the last successful login; empty until then.
     */
    private static String m_facebook_id = "";
    private static final String m_graphRequestIDForSendingUser = "";

    private CallbackManager m_callbackManager = null;
    private ShareDialog m_shareDialog = null;

    /**
     * Stays true until a deep-link request has been deleted, so the same launch URI is acted on
     * only once.
     */
    private boolean m_gameLaunchedFromDeepLinking = true;

    public ThirdLoginFacebook(GameActivity activity) {
        m_gameActivity = activity;
        m_callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(m_callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String facebook_id = GetUserID();
                ThirdLoginFacebook.m_facebook_id = facebook_id;
                Log.i(TAG, "facebook login onSuccess " + facebook_id);
                // Runs the deep-link step again now that a token exists, so a request that was
                // waiting for login gets deleted.
                onResume();
                getLoginInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "facebook login cancel");
                // Cancelling while a token is still present goes on with the profile fetch, the
                // same as a successful login.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null) {
                    GameConsole.OnConsole("login_fail", "");
                } else {
                    Log.i(TAG, "facebook logged in");
                    getLoginInfo(accessToken);
                }
            }

            @Override
            public void onError(FacebookException exception) {
                Log.i(TAG, "facebook login onError " + exception.toString());
                GameConsole.OnConsole("login_fail", "");
            }
        });
        m_shareDialog = new ShareDialog(activity);
    }

    /**
     * True only when a current token exists and has not expired.
     */
    public static boolean IsLogin() {
        return !(AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired());
    }

    public static String GetUserID() {
        return IsLogin() ? AccessToken.getCurrentAccessToken().getUserId() : "";
    }

    /**
     * The login call is posted to the UI thread.
     */
    public void Login() {
        Log.i(TAG, "facebook login");
        m_gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logInWithReadPermissions(m_gameActivity, Arrays.asList("public_profile"));
            }
        });
    }

    public void Logout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Must be called from the activity's onActivityResult; the login callback fires only after
     * this call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        m_callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the current token; on success it reports the request's graph path as "fb_accept", and
     * on error it only logs.
     */
    public static void DeleteRequest(String request_id) {
        GraphRequest graphRequest = GraphRequest.newDeleteObjectRequest(AccessToken.getCurrentAccessToken(), request_id, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (error != null) {
                    Log.i(TAG, error.toString());
                } else if (response != null) {
                    GameConsole.OnConsole("fb_accept", response.getRequest().getGraphPath());
                    Log.i(TAG, "DeleteRequest" + response.getRequest().getGraphPath());
                }
            }
        });
        graphRequest.executeAsync();
    }

    /**
     * If request_ids is "a,b,c", the last id "c" is taken and "c_<user id>" is deleted when logged
     * in; otherwise "facebooklogin" is sent and the flag stays true, so the login callback's
     * onResume call deletes the request later.
     */
    public void onResume() {
        final Uri data = m_gameActivity.getIntent().getData();
        if (data != null && m_gameLaunchedFromDeepLinking) {
            final Intent newIntent = new Intent(m_gameActivity, GameActivity.class);
            String request_param_name = "request_ids";
            String challenge_brag_param_name = "challenge_brag";
            String request_ids = data.getQueryParameter(request_param_name);
            String challenge_brag = data.getQueryParameter(challenge_brag_param_name);
            if (request_ids != null) {
                String[] ids = request_ids.split(",");
                String request_id = ids[ids.length - 1];
                Bundle bundle = new Bundle();
                bundle.putString("request_id", request_id);
                newIntent.putExtras(bundle);
                if (IsLogin()) {
                    DeleteRequest(request_id + "_" + AccessToken.getCurrentAccessToken().getUserId());
                    m_gameLaunchedFromDeepLinking = false;
                } else {
                    GameConsole.OnConsole("facebooklogin", "");
                }
            } else {
                if (challenge_brag != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", challenge_brag);
                    newIntent.putExtras(bundle);
                }
            }
        }
    }

    /**
     * Every branch reports the same value, GetUserID(), so the fields fetched do not change what
     * the game receives.
     */
    public void getLoginInfo(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    JSONObject headImg = object.optJSONObject("picture");
                    if (headImg != null) {
                        JSONObject dataJson = headImg.optJSONObject("data");
                        if (dataJson != null) {
                            GameConsole.OnConsole("facebook_id", GetUserID());
                        }
                        else{
                            GameConsole.OnConsole("facebook_id", GetUserID());
                        }
                    }
                    else{
                        GameConsole.OnConsole("facebook_id", GetUserID());
                    }
                }
                else{
                    GameConsole.OnConsole("facebook_id", GetUserID());
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,email,picture");
        request.setParameters(parameters);
        request.setHttpMethod(HttpMethod.GET);
        request.executeAsync();
    }

    public void Share(String hash, String text) {
    }

    public void Invites(String hash, String text) {
    }
}
