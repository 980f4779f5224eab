/*
 * Null-and-blank checks for org.json values that treat JSONObject.NULL and the literal text null
 * as missing.
 */
package com.jason.core.android.utils;

import com.jason.core.android.log.LogUtils;

import org.json.JSONObject;

public class JsonUtils {
	private static final String TAG = JsonUtils.class.getName();

	/**
	 * 判断json节点是否存在
	 * 
	 * @param obj
	 * @param name
	 * @return
	 */
	public static boolean validateNode(JSONObject obj, String name) {
		// Result is true only when the key exists, its value is neither null nor JSONObject.NULL,
		// and a string value passes StringUtils.isNotEmpty. obj must not be null, and any
		// exception during lookup is logged and gives false.
		boolean exist = false;
        if (obj.has(name)) {
        	try {
        		Object objNode = obj.get(name);
        		if(objNode != null && !JSONObject.NULL.equals(objNode)) {
        			exist = true;
        			if(objNode instanceof String) {
						exist = StringUtils.isNotEmpty((String)objNode);
        			}
        		} 
        	} catch(Exception e) {
        		LogUtils.d(TAG, e.getMessage(), e);
        	}
        }
        
        return exist;
	}
    
    /**
     * 不为空
     * 
     * @param obj
     * @return
     */
    public static boolean isNotEmptyJson(JSONObject obj) {
    	return !isEmptyJson(obj);
    }
    
    /**
     * 为空
     * 
     * @param obj
     * @return
     */
    public static boolean isEmptyJson(JSONObject obj) {
        // JSONObject.NULL.equals is true for a Java null or the NULL sentinel, so an object with
        // no keys still counts as not empty.
        return JSONObject.NULL.equals(obj);
    }
    
    
    /**
     * 字串不为空 
     * 
     * @param str
     * @return
     */
    public static boolean isNotEmpty(String str) {
        // Rejects the text null in any letter case, so NULL or Null gives false.
        return StringUtils.isNotEmpty(str) && !str.equalsIgnoreCase("null");
    }
}
