package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Stands in for the Facebook SDK's login. Sign-in is not rebuilt: login starts, for result, the
 * intent ACTION_LOGIN with the permissions asked for; a RESULT_OK result whose extra EXTRA_USER_ID
 * names a user makes that user's token current, and RESULT_CANCELED cancels.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_USER_ID = "user_id";
    public static final int REQUEST_CODE = 0xFB01;
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                // Any result other than RESULT_OK with a user id, errors included, reaches
                // onCancel in this stub, whereas the Facebook SDK reports login failures to
                // onError.
                if (resultCode == Activity.RESULT_OK && userId != null) {
                    AccessToken token = new AccessToken(userId, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("app_id", FacebookSdk.getApplicationId());
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
