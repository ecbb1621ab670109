/*
 * Wraps the Facebook SDK for a GameActivity, covering login, game-request invites, link sharing
 * and deleting a received request. Login and invite results both come back through one
 * CallbackManager, so the activity must pass its onActivityResult calls to this object. Outcomes
 * reach the game as key/value strings through GameConsole.OnConsole. onResume reads a deep-link
 * URI from the activity's intent and, once logged in, deletes the request it names.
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
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.welsatec.realpool.GameActivity;

import java.util.Arrays;
import java.util.List;

public class FacebookPlugin {

	private static final String 	TAG = "zendo";
	private CallbackManager 		m_callbackManager;
	private ShareDialog     		m_shareDialog;
	private GameRequestDialog		m_gameDialog;
	private GameActivity            m_gameActivity;

	/**
	 * Starts true and is cleared once a deep-linked request has been deleted, so later onResume
	 * calls skip the URI even though the intent still carries it.
	 */
	private boolean					m_gameLaunchedFromDeepLinking = true;
	private final static String		m_graphRequestIDForSendingUser = "";


	public FacebookPlugin(GameActivity activity)
	{
		m_gameActivity = activity;
		// The SDK is initialised with the application context before the callback manager and
		// dialogs below are created.
		FacebookSdk.sdkInitialize(activity.getApplicationContext());

		m_callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(m_callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						GameConsole.OnConsole("facebook_id", GetUserID());
						// Reruns the deep-link check so that a request which arrived before login
						// is deleted now that a token exists.
						onResume();
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException exception) {
					}
				});


		m_gameDialog = new GameRequestDialog(activity);
		m_gameDialog.registerCallback(m_callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {
					public void onSuccess(GameRequestDialog.Result result) {
						String str = result.getRequestId();
						List<String> user = result.getRequestRecipients();

						// Appends each recipient to the request id, so request "123" sent to users
						// "a" and "b" gives "123_a_b".
						for( int i = 0; i < user.size(); ++i )
						{
							str += "_" + user.get(i);
						}
						Log.i(TAG, "fb_invite=" + str);
						GameConsole.OnConsole("fb_invite", str);
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException error) {
					}
				});

		m_shareDialog = new ShareDialog(activity);
	}


	public static boolean IsLogin()
	{
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// Logged in means a current token exists and has not expired.
		return (accessToken != null) && (!accessToken.isExpired());
	}

	public static String GetUserID()
	{
		if (IsLogin()) {
			return AccessToken.getCurrentAccessToken().getUserId();
		}else{
			// "0" is returned when no user is logged in.
			return "0";
		}
	}

	public void Login()
	{
		// The login runs on the UI thread, and its result arrives through onActivityResult and the
		// callback registered in the constructor.
		m_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				LoginManager.getInstance().logInWithReadPermissions(m_gameActivity, Arrays.asList("public_profile","user_friends"));
			}
		});
	}

	public void Logout()
	{
		LoginManager.getInstance().logOut();
	}

	public void Invites(String title,String msg)
	{
		GameRequestContent content = new GameRequestContent.Builder().setTitle(title)
				.setMessage(msg).setFilters(GameRequestContent.Filters.APP_USERS).build();
		m_gameDialog.show(content);
	}

	public void Share(String url,String str)
	{
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setContentDescription(str).build();
		m_shareDialog.show(content);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Without this forwarding, neither the login callback nor the invite callback fires.
		m_callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Deletes a Graph object asynchronously. On success it reports the object's graph path as
	 * "fb_accept", and otherwise it logs the error. onResume passes "requestId_userId", so request
	 * "55" for user "9" deletes "55_9".
	 */
	public static void DeleteRequest(String fb_id)
	{
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		GraphRequest request = GraphRequest.newDeleteObjectRequest(accessToken, fb_id, new GraphRequest.Callback() { public void onCompleted(GraphResponse response) {
			FacebookRequestError error = response.getError();
			if (error != null) {
				Log.i(TAG,error.toString());
			} else if (response != null) {
				GameConsole.OnConsole("fb_accept", response.getRequest().getGraphPath());
				Log.i(TAG, "DeleteRequest" + response.getRequest().getGraphPath());
			}

		} });
		request.executeAsync();
	}

	public void onResume()
	{
		Uri target = m_gameActivity.getIntent().getData();
		// Runs only while the flag is still set and the intent carries a data URI.
		if( target != null && m_gameLaunchedFromDeepLinking )
		{
			Intent intent = new Intent(m_gameActivity, GameActivity.class);

			String graphRequestIDForSendingUsers = target.getQueryParameter("request_ids");
			String feedPostIDForSendingUser = target.getQueryParameter("challenge_brag");
			if (null != graphRequestIDForSendingUsers) { // 'request_ids' can contain several IDs; only the last one is used.
				String[] splitted = graphRequestIDForSendingUsers.split(",");
				// For "11,22,33" this picks "33".
				String graphRequestIDForSendingUser = splitted[splitted.length - 1];
				Bundle bundle = new Bundle();
				bundle.putString("request_id",graphRequestIDForSendingUser);
				intent.putExtras(bundle);


				if( IsLogin() )
				{
					DeleteRequest(graphRequestIDForSendingUser + "_" + AccessToken.getCurrentAccessToken().getUserId());
					m_gameLaunchedFromDeepLinking = false;
				}
				else
				{
					// When no user is logged in, the game is asked to log in. The flag stays set,
					// so the onResume call from the login callback retries the deletion.
					GameConsole.OnConsole("facebooklogin","");
				}
			} else if (null != feedPostIDForSendingUser) {
				Bundle bundle = new Bundle();
				bundle.putString("user_id",feedPostIDForSendingUser);
				intent.putExtras(bundle);
			}

		}
	}


}
