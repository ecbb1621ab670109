package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stands in for the Facebook SDK's setup: it reads the app id from the manifest's meta-data
 * com.facebook.sdk.ApplicationId.
 */
public class FacebookSdk {
    private static String sApplicationId;

    public static void sdkInitialize(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            sApplicationId = info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            throw new FacebookException(e.toString());
        }
    }

    public static String getApplicationId() {
        return sApplicationId;
    }
}
