/*
 * Turns byte counts into short size strings using 1024-based units, either choosing the unit
 * itself or giving a fixed two-decimal KB or MB figure.
 */
package com.jason.core.android.utils;

import java.text.DecimalFormat;

public class FileSizeFormat {
	private static String BYTE_UNIT = "B";
	private static String KB_UNIT = "KB";
	private static String MB_UNIT ="MB";
	public static String getByteString(long byteNumber){
		if(byteNumber < 1024){
			return String.valueOf(byteNumber) + BYTE_UNIT;
		}
		
		long tmp1 = byteNumber/1024;
		if(tmp1 < 1024){
			return String.valueOf(tmp1) + KB_UNIT;
		}
		
		// Keeps two decimals with integer math, truncating rather than rounding, and has no unit
		// above MB. 1,536,000 bytes gives 1500 KB, then tmp2 = 146, so 1.46MB. For 1,049,600
		// bytes, tmp2 = 100 and the zero pad gives 1.00MB.
		long tmp2 = tmp1 * 100/1024;
		return String.valueOf(tmp2/100) +"."+ (tmp2%100<10?"0":"") + String.valueOf(tmp2%100)+ MB_UNIT;
	}
	
	public static String getMbSize(long byteNumber) {
		double size = (byteNumber + 0.0) / (1024 * 1024);
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		return df.format(size);
	}
	
	public static String getKBSize(long byteNumber) {
		double size = (byteNumber + 0.0) / (1024);
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		return df.format(size);
	}
}
