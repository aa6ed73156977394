package com.mivorio.dev295341.app296195;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class VersionInfo {
	/**
	 * Returns an empty string when the package cannot be looked up.
	 */
	static String getAppVersion(Context context) {
		String pkgVersion = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			pkgVersion = pi.versionName; 
		} catch (PackageManager.NameNotFoundException e) {
			// Not much we can do here, just leave the version empty
		}
		return pkgVersion;
	}
}
