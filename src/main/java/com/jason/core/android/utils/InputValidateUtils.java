package com.jason.core.android.utils;

public class InputValidateUtils {

	/**
	 * 大陆手机号：1 开头的 11 位数字
	 */
	public static boolean isMobileNo(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
