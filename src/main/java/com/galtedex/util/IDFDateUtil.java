/*
 * Recognises which DateStyle a string is written in, converts between strings, Date values and
 * other styles, adds days, and counts the days between two dates. Every string-taking method first
 * finds the style through getDateStyle, which tries each DateStyle pattern with the strict private
 * parse. A string that no style matches gives null, or -1 for getIntervalDays. Each call builds
 * its own SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package com.galtedex.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.galtedex.util.data.DateStyle;

/**
 * 日期工具类: 日期风格识别, 日期与字符串互转, 日期计算.
 */
public class IDFDateUtil {

	/**
	 * 86,400,000 milliseconds per day, used by getIntervalDays to turn a millisecond difference
	 * into days.
	 */
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/**
	 * 按风格严格解析, 整个字符串都须符合该风格, 否则返回null
	 */
	private static Date parse(String date, DateStyle style) {
		SimpleDateFormat format = new SimpleDateFormat(style.getValue());
		// Non-lenient parsing rejects out-of-range fields such as month 13 or hour 25, instead of
		// rolling them into the next year or day.
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = format.parse(date, pos);
		// SimpleDateFormat stops at the first character it can't use, so requiring the position to
		// reach the end rejects trailing text. The date-only pattern stops before the space of a
		// date-time string, so null comes back. A failed parse leaves the position at 0 and
		// returns null.
		return pos.getIndex() == date.length() ? d : null;
	}

	/**
	 * 获取日期字符串的日期风格, 无法识别时返回null
	 */
	public static DateStyle getDateStyle(String date) {
		if (date == null) {
			return null;
		}
		// Styles are tried in declaration order and the first full match is returned. Because
		// parse needs the whole string, at most one of the three declared patterns can fit a given
		// string.
		for (DateStyle style : DateStyle.values()) {
			if (parse(date, style) != null) {
				return style;
			}
		}
		return null;
	}

	/**
	 * 判断字符串是否为日期字符串
	 */
	public static boolean isDate(String date) {
		return getDateStyle(date) != null;
	}

	/**
	 * 将日期字符串按其自身风格转化为日期, 无法识别时返回null
	 */
	public static Date StringToDate(String date) {
		DateStyle style = getDateStyle(date);
		// Parses a second time with the found style, so each call costs two parses.
		return style == null ? null : parse(date, style);
	}

	/**
	 * 将日期转化为指定风格的日期字符串
	 */
	public static String DateToString(Date date, DateStyle style) {
		if (date == null || style == null) {
			return null;
		}
		return new SimpleDateFormat(style.getValue()).format(date);
	}

	/**
	 * 将日期字符串转化为另一风格的日期字符串
	 */
	public static String StringToString(String date, DateStyle newStyle) {
		// An unrecognised date gives null from StringToDate, and DateToString passes that on as
		// null.
		return DateToString(StringToDate(date), newStyle);
	}

	/**
	 * 增加日期的天数, 结果保持原字符串的日期风格
	 */
	public static String addDay(String date, int dayAmount) {
		DateStyle style = getDateStyle(date);
		if (style == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		// parse can't return null here, because getDateStyle just matched the same string with the
		// same style.
		calendar.setTime(parse(date, style));
		// Calendar.add carries over month and year ends, so adding 1 to a month's last day gives
		// the first of the next month; negative amounts move back.
		calendar.add(Calendar.DATE, dayAmount);
		// Formatting with the found style keeps the time of a date-time input and leaves a
		// date-only input date-only.
		return DateToString(calendar.getTime(), style);
	}

	/**
	 * 获取两个日期相差的天数(date减otherDate), 有无法识别的日期时返回-1
	 */
	public static int getIntervalDays(String date, String otherDate) {
		Date d1 = StringToDate(date);
		Date d2 = StringToDate(otherDate);
		if (d1 == null || d2 == null) {
			return -1;
		}
		// Positive when date is later. Rounding absorbs gaps that are not whole days: 23 hours is
		// 0.958, rounded to 1. Math.round takes halves upward, so +12 hours gives 1 but -12 hours
		// gives 0.
		return (int) Math.round((double) (d1.getTime() - d2.getTime()) / DAY_MS);
	}
}
