/*
 * Reads the device's own phone number from the system TelephonyManager; the platform returns null
 * when the number is unknown.
 */
package com.jason.core.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 * 
 */
public class TelephonyUtils {

	/**
	 * 获取本机号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tManager.getLine1Number();//手机号码
	}
}
