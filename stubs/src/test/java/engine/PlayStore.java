/*
 * Registers the Play Store package with one activity matching MAIN and LAUNCHER intents in
 * Robolectric's shadow package manager, so resolving those intents finds it.
 */
package engine;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the device's Play Store app: the package com.android.vending with a launcher
 * activity, installed in Robolectric's package manager.
 */
public class PlayStore {
    public static final String PACKAGE = "com.android.vending";
    public static final ComponentName ACTIVITY = new ComponentName(PACKAGE, PACKAGE + ".AssetBrowserActivity");

    public static void install() throws PackageManager.NameNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager shadow = shadowOf(pm);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadow.installPackage(info);
        shadow.addActivityIfNotPresent(ACTIVITY);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadow.addIntentFilterForActivity(ACTIVITY, filter);
    }
}
