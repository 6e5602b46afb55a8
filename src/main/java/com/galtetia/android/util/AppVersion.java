/*
 * Both methods read this app's own PackageInfo with no flags. NameNotFoundException is passed on
 * to the caller rather than handled here.
 */
package com.galtetia.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's versionCode and versionName, from the PackageManager.
 */
public class AppVersion {

	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
