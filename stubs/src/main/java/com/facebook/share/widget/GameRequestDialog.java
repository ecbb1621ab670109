package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Facebook SDK's game request dialog: show starts, for result, the intent
 * ACTION_GAME_REQUEST with the content's title, message and filter. A RESULT_OK result gives the
 * request id (EXTRA_REQUEST_ID) and its recipients (EXTRA_RECIPIENTS); RESULT_CANCELED cancels.
 */
public class GameRequestDialog {
    public static final String ACTION_GAME_REQUEST = "com.facebook.share.GAME_REQUEST";
    public static final String EXTRA_REQUEST_ID = "request";
    public static final String EXTRA_RECIPIENTS = "to";
    public static final int REQUEST_CODE = 0xFB02;

    public static class Result {
        private final String mRequestId;
        private final List<String> mRecipients;

        Result(String requestId, List<String> recipients) {
            mRequestId = requestId;
            mRecipients = recipients;
        }

        public String getRequestId() {
            return mRequestId;
        }

        public List<String> getRequestRecipients() {
            return mRecipients;
        }
    }

    private final Activity mActivity;

    public GameRequestDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Any result other than RESULT_OK with data, errors included, reaches onCancel in
                // this stub, whereas the Facebook SDK reports failures to onError; a missing
                // recipient list becomes empty.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> recipients = data.getStringArrayListExtra(EXTRA_RECIPIENTS);
                    callback.onSuccess(new Result(data.getStringExtra(EXTRA_REQUEST_ID),
                            recipients == null ? new ArrayList<String>() : recipients));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent(ACTION_GAME_REQUEST);
        intent.putExtra("title", content.getTitle());
        intent.putExtra("message", content.getMessage());
        intent.putExtra("filters", String.valueOf(content.getFilters()));
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
