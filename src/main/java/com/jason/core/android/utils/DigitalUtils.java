/*
 * Computes MD5 digests and writes them as lowercase hexadecimal text. A String is first encoded as
 * UTF-8, and the checked encoding and digest-lookup exceptions are rethrown as SystemException.
 */
package com.jason.core.android.utils;

import com.jason.core.android.lang.SystemException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigitalUtils {
	
	public static String md5(String value) {
		try {
			return md5(value.getBytes("utf-8"));
		} catch(UnsupportedEncodingException e) {
			throw new SystemException(e);
		}
	}
	
	public static String md5(byte[] bytes) {
		MessageDigest digest = getMd5Digest();
		
		byte[] data = digest.digest(bytes);
		
		return toHexString(data);
	}
	
	private static MessageDigest getMd5Digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch(NoSuchAlgorithmException e) {
			throw new SystemException(e);
		}
	}
	
	
	private static String toHexString(byte[] data) {
		StringBuffer hexStr = new StringBuffer(data.length * 2);
		for(int i = 0; i < data.length; i++) {
			// Masking with 0xff reads each byte as 0 to 255, and the leading zero keeps two digits
			// per byte: 0x0a gives 0a and -1 gives ff, so a 16-byte digest always gives 32
			// characters.
			if((data[i] & 0xff) < 0x10) { hexStr.append("0"); }
			hexStr.append(Long.toString(data[i] & 0xff, 16));
		}
		return hexStr.toString();
	}
	
}
