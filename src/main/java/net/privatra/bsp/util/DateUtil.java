/*
 * Formats the current time, moves a day backward or forward, and compares a value with now. Each
 * call uses a new SimpleDateFormat with one of three fixed patterns; parsing is strict, and bad
 * input becomes an IllegalArgumentException.
 */
package net.privatra.bsp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：系统中的日期按"yyyyMMdd"保存，时间按"yyyyMMdd HH:mm:ss"保存。
 */
public class DateUtil {

	private static final String DATE = "yyyyMMdd";

	private static final String TIME = "HH:mm:ss";

	private static final String DATE_TIME = "yyyyMMdd HH:mm:ss";

	/**
	 * @return 当天日期（yyyyMMdd）
	 */
	public static String GetToday() {
		return format(new Date(), DATE);
	}

	/**
	 * @return 当前时刻（HH:mm:ss）
	 */
	public static String GetCurrentTime() {
		return format(new Date(), TIME);
	}

	/**
	 * @return 当前日期时间（yyyyMMdd HH:mm:ss）
	 */
	public static String getCurrentDateTime() {
		return format(new Date(), DATE_TIME);
	}

	/**
	 * @return 当前日期时间（yyyyMMdd HH:mm:ss），邮件发送时间使用
	 */
	public static String getCurrentDateTime1() {
		return format(new Date(), DATE_TIME);
	}

	/**
	 * @return 前一天的日期（yyyyMMdd）
	 */
	public static String getPreviousDay() {
		Calendar c = Calendar.getInstance();
		// Calendar rolls the month and year as needed, so on the first day of a month this gives
		// the last day of the previous month.
		c.add(Calendar.DAY_OF_MONTH, -1);
		return format(c.getTime(), DATE);
	}

	/**
	 * @param day 日期（yyyyMMdd）
	 * @return 下一天的日期（yyyyMMdd）
	 */
	public static String getNextDay(String day) {
		Calendar c = Calendar.getInstance();
		c.setTime(parse(day, DATE));
		// The last day of a month rolls into the first day of the next month, and the last day of
		// a year into the next year.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return format(c.getTime(), DATE);
	}

	/**
	 * 比较当前时间与给定时间。
	 * @param dateTime 日期时间（yyyyMMdd HH:mm:ss）
	 * @return 当前时间晚于给定时间返回1，相同返回0，早于返回-1
	 */
	public static int compareDateTimeWithNow(String dateTime) {
		Date date = parse(dateTime, DATE_TIME);
		// Date.compareTo returns exactly -1, 0 or 1; the parsed value has no milliseconds, so
		// within the same second now usually compares as later and gives 1.
		return new Date().compareTo(date);
	}

	private static String format(Date date, String pattern) {
		// A new instance on each call, because a SimpleDateFormat keeps mutable state and is not
		// thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Date parse(String text, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		// Strict mode rejects values such as month 13 instead of rolling them into the next year.
		f.setLenient(false);
		try {
			return f.parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式不正确，应为" + pattern + "：" + text, e);
		}
	}
}
