package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stands in for the Facebook SDK's share dialog: show starts the intent ACTION_SHARE with the
 * link and its description.
 */
public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra("link", String.valueOf(content.getContentUrl()));
        intent.putExtra("description", content.getContentDescription());
        mActivity.startActivity(intent);
    }
}
