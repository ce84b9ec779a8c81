/*
 * A new SimpleDateFormat on each call means no formatter is shared between threads.
 */
package com.galtedex.mes.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	public static String dateToStr(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
