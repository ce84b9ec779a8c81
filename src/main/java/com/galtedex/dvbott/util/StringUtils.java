/*
 * Checks strings without failing on null: emptiness, and whole-string matches of an e-mail address
 * and a mainland mobile number, each false for null.
 */
package com.galtedex.dvbott.util;

import java.util.regex.Pattern;

public class StringUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 大陆手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
