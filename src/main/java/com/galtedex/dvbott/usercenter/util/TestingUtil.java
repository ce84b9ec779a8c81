package com.galtedex.dvbott.usercenter.util;

import java.util.regex.Pattern;

/**
 * Checks the form of what users type as contact: mobile number, e-mail address, QQ number.
 */
public class TestingUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

	public static boolean isMobileNO(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isQq(String text) {
		return text != null && QQ.matcher(text).matches();
	}
}
