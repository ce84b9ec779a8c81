package com.galtedex.easybus.util;

import org.apache.commons.lang.StringUtils;

/**
 * String helpers of the easybus commands, handed on to commons-lang.
 */
public class StringUtil {

	public static String defaultString(String str) {
		return StringUtils.defaultString(str);
	}

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}
}
