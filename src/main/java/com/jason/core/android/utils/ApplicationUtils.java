package com.jason.core.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jason.core.android.lang.SystemException;

/**
 * The installed package's version, read once from the package manager.
 */
public class ApplicationUtils {

	private static ApplicationUtils instance;

	private final PackageInfo packageInfo;

	private ApplicationUtils(Context context) {
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new SystemException(e);
		}
	}

	public static synchronized ApplicationUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ApplicationUtils(context.getApplicationContext());
		}
		return instance;
	}

	public String getAppVersionName() {
		return packageInfo.versionName;
	}

	public int getAppVersionCode() {
		return packageInfo.versionCode;
	}
}
