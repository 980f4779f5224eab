/*
 * Builds a slash-separated resource path from a class's package: com.a.b plus x.png gives
 * com/a/b/x.png.
 */
package com.jason.core.android.utils;

public class ResourceUtils {

	public static String getResourceUri(Class<?> clazz, String resource) {
		return clazz.getPackage().getName().replaceAll("\\.", "/") + "/" + resource;
	}
	
}
