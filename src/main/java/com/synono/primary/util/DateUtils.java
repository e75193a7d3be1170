package com.synono.primary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class DateUtils {

	/** 到某日期（含当天）还剩的天数：当天到期为 0，已过期为负 */
	public static long getRemainingDays(String date) {
		// Null or unparsable input gives -1, the same as a date one day past.
		Date end = parse(date);
		if (end == null) {
			return -1;
		}
		// Both ends are cut to local midnight, so the time of day is ignored: an end on the 10th
		// at 23:59, seen on the 9th at 08:00, gives 1.
		return (dayStart(end) - dayStart(new Date())) / (24L * 60 * 60 * 1000);
	}

	/** 解析 yyyy-MM-dd[ HH:mm[:ss]]，分隔符可为 - 或 /，解析不了为 null */
	static Date parse(String time) {
		if (time == null) {
			return null;
		}
		// Slashes become dashes, so y/M/d parses like y-M-d.
		String text = time.trim().replace("/", "-");
		// Longest pattern first. parse ignores trailing text, so trying "yyyy-MM-dd" first would
		// drop the time.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				// A new format per try, since SimpleDateFormat is not thread-safe.
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				// Strict, so month 13 or day 32 fails instead of rolling over.
				format.setLenient(false);
				return format.parse(text);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	private static long dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
