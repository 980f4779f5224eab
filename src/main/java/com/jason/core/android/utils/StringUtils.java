package com.jason.core.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * @return the string, or "" for null
	 */
	public static String parseEmpty(String str) {
		return str == null ? "" : str;
	}
}
