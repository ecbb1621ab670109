package com.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Facebook SDK's Graph API request. No Graph API is reached: executeAsync
 * answers at once, with an error when there is no access token; a delete answers with the path
 * deleted, and "me" with the token's user id.
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final Callback mCallback;

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mCallback = callback;
    }

    public static GraphRequest newDeleteObjectRequest(AccessToken accessToken, String id, Callback callback) {
        return new GraphRequest(accessToken, id, callback);
    }

    public static GraphRequest newMeRequest(final AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject me = null;
                if (response.getError() == null) {
                    try {
                        me = new JSONObject().put("id", accessToken.getUserId());
                    } catch (JSONException e) {
                        throw new FacebookException(e.toString());
                    }
                }
                callback.onCompleted(me, response);
            }
        });
    }

    public String getGraphPath() {
        return mGraphPath;
    }

    /**
     * The stand-in answers the same whatever the fields asked for.
     */
    public void setParameters(Bundle parameters) {
    }

    /**
     * Ignored in this stub; the real request is sent with the method given.
     */
    public void setHttpMethod(HttpMethod method) {
    }

    public void executeAsync() {
        FacebookRequestError error = null;
        if (mAccessToken == null) {
            error = new FacebookRequestError("no access token for " + mGraphPath);
        } else {
            Log.i("Facebook", "graph request " + mGraphPath);
        }
        mCallback.onCompleted(new GraphResponse(this, error));
    }
}
