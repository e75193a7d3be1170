/*
 * Reformats a server time string, parsed by DateUtils.parse, into a date-only or a date-and-minute
 * pattern.
 */
package com.synono.primary.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器返回的时间（如 2014-06-30 08:05:00 或 2014/6/30 8:05:00）的显示格式
 */
public class DateFormatter {

	/** 只显示日期：2014-06-30 */
	public static String format(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 显示到分钟：2014-06-30 08:05 */
	public static String formatTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	private static String format(String time, String pattern) {
		Date date = DateUtils.parse(time);
		// When parsing gives null, the original text is shown unchanged, and a null input becomes
		// an empty string.
		return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern).format(date);
	}
}
