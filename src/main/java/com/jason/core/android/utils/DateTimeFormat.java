/*
 * Holds shared SimpleDateFormat instances for common date and time patterns and wraps them in
 * helpers that turn Date or Calendar values into text and parse text back. The parse helpers catch
 * ParseException and return null instead of throwing, so callers must check the result. Helpers
 * that take a pattern string build a new SimpleDateFormat on each call, while the others reuse the
 * static instances.
 */
package com.jason.core.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeFormat {
	public static final String AM = "AM";
	public static final String PM = "PM";
	
	public static SimpleDateFormat lineFormat_yyyymmddhhmmss = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static SimpleDateFormat lineFormat_yyyymmddhhmm = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public static SimpleDateFormat lineFormat_yyyymmdd = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Single-letter M and d drop zero padding when formatting, so 5 January 2020 becomes 2020-1-5;
	 * when parsing, both 2020-1-5 and 2020-01-05 are accepted.
	 */
	public static SimpleDateFormat lineFormat_yyyymd = new SimpleDateFormat(
			"yyyy-M-d");
	public static SimpleDateFormat normalFormat_yyyymmdd = new SimpleDateFormat(
			"yyyyMMdd");
	public static SimpleDateFormat timeFormat_hhmmss = new SimpleDateFormat(
			"HH:mm:ss");
	public static SimpleDateFormat timeFormat_hhmm = new SimpleDateFormat(
			"HH:mm");
	public static SimpleDateFormat chinaFormat_yyyymmdd = new SimpleDateFormat(
			"yyyy年MM月dd日");
	private static String lineFormatStr_yyyymmddhhmm = "yyyy-MM-dd HH:mm";
	public static String DATE_FORMAT_YM = "yyyy-MM";
	private static String monthDayFormat = "MM/dd";

	private static String hourMinuteFormat = "HH:mm";
	public DateTimeFormat() {
		super();
	}

	/**
	 * 格式 yyyy-MM-dd
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date) {
		return lineFormat_yyyymmdd.format(date);
	}


	/**
	 * 解析 yyyy-MM-dd 格式的时间
	 * 
	 * @param date
	 * @return
	 */
	public static Date parseDate(String date) {
		Date datetime = null;
		try {
			// SimpleDateFormat is lenient by default, and parse reads only as much text as the
			// pattern needs, so 2020-13-01 rolls over to 2021-01-01 and 2020-01-05 10:30 gives
			// midnight of 2020-01-05.
			datetime = lineFormat_yyyymmdd.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return datetime;
	}

	/**
	 * 按指定格式解析时间
	 * 
	 * @param date
	 * @param dateFormat
	 * @return
	 */
	public static Calendar parseDate(String date, SimpleDateFormat dateFormat) {
		Calendar calendar = null;
		try {
			// The Calendar is created before parsing and set back to null on failure, so a bad
			// string gives null rather than a Calendar holding the current time.
			calendar = Calendar.getInstance();
			calendar.setTime(dateFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			calendar = null;
		}
		return calendar;
	}
	/**
	 * 按指定格式解析时间
	 * @param date
	 * @param format
	 */
    public static Date parseDateByFormat(String date,String format) {
        // An invalid pattern makes this constructor throw IllegalArgumentException, which is not
        // caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
	/**
	 * 格式 HH:mm:ss
	 * 
	 * @param date
	 * @return
	 */
	public static String formatTime(Date date) {
		return timeFormat_hhmmss.format(date);
	}

	/**
	 * 格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDateTime(Date date) {
		return lineFormat_yyyymmddhhmmss.format(date);
	}
	/**
	 * 自定义格式的时间
	 * @param calendar
	 * @param dateFormat
	 * @return
	 */
	public static String formatDataTime(Calendar calendar,SimpleDateFormat dateFormat){
		// Only the calendar's instant is used, so the output follows the formatter's time zone,
		// not the calendar's.
		return dateFormat.format(calendar.getTime());
	}
	/**
	 * 自定义格式的时间
	 * @param date
	 * @param dateFormat
	 * @return
	 */
	public static String formatDateTime(Date date,SimpleDateFormat dateFormat){
		return dateFormat.format(date);
	}
	/**
	 * 解析 格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date
	 * @return
	 */
	public static Date parseDateTime(String date) {
		Date datetime = null;
		try {
			// Failures are swallowed without logging, so null is the only sign of bad input.
			datetime = lineFormat_yyyymmddhhmmss.parse(date);
		} catch (ParseException e) {
		}
		return datetime;
	}
	
	/**
	 * 根据 指定格式返回 时间
	 * @param date
	 * @param format e.g lineFormatStr_yyyymmddhhmm
	 * @return
	 */
	public static String getStringByFormat(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String str = null;
		try {
			// A null date makes format throw, and the catch turns that into a null result.
			str = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	

}
