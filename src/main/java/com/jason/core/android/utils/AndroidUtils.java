package com.jason.core.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static ScreenSize getScreenSize(Context context) {
		DisplayMetrics metrics = getDisplayMetrics(context);
		ScreenSize size = new ScreenSize();
		size.width = metrics.widthPixels;
		size.height = metrics.heightPixels;
		return size;
	}

	public static class ScreenSize {
		public int width;
		public int height;
	}
}
