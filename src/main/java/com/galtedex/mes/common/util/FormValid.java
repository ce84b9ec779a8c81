/*
 * Validates single form values, throwing CheckException with code "-1" and the caller's message on
 * failure, while validValue throws the caller's own code instead. A passing value returns
 * normally, so checks can run in sequence and the first failure stops them. Pattern checks go
 * through ReglexUtils.regex.
 */
package com.galtedex.mes.common.util;

import com.galtedex.mes.common.exception.CheckException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 表单验证器
 * 功能：单个表单进行验证
 */
public class FormValid {

	/**
	 * Anchored with ^ and $, so the whole string must match even though regex uses find.
	 */
	final static String EMAIL_REGX = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
	
	/**
	 * 是否为空
	 * @param value
	 */
	public static void validNull(String value, String msg) throws CheckException {
		if (StringUtils.isBlank(value))
			throw new CheckException("-1", msg);
	}
	
	/**
	 * 是否为null
	 * @param value
	 */
	public static void validNull(Integer value, String msg) throws CheckException {
		if (value == null)
			throw new CheckException("-1", msg);
	}
	
	/**
	 * 是否为null
	 * @param value
	 */
	public static void validNull(Long value, String msg) throws CheckException {
		if (value == null)
			throw new CheckException("-1", msg);
	}
	
	/**
	 * 判断值的长度不能大于给定的值
	 * @param value
	 * @param maxLen
	 */
	public static void validLen(String value, Integer maxLen, String msg) throws CheckException {
		int len = StringUtils.isNotBlank(value) ? value.length() : 0;
		if (len > maxLen)
			throw new CheckException("-1", msg);
	}
	
	/**
	 * 判断值的长度必须在给定的范围内
	 * @param value
	 * @param minLen
	 * @param maxLen
	 */
	public static void validLen(String value, Integer minLen,Integer maxLen, String msg) throws CheckException {
		// Null and whitespace-only values count as length 0, so "   " fails a minLen of 1 though
		// its real length is 3.
		int len = StringUtils.isNotBlank(value) ? value.length() : 0;
		if (len < minLen || len > maxLen)
			throw new CheckException("-1", msg);
	}
	
	/**
	 * 判断是否为数字
	 * @param value
	 */
	public static void validNumber(String value, String msg) throws CheckException {
		// Accepts Java number literal forms such as "1.5", "-2" or "0x1F"; null and empty fail.
		if (!NumberUtils.isNumber(value))
			throw new CheckException("-1", msg);
	}
	
	/**
	 * 判断是否为整型
	 * @param value
	 */
	public static void validInt(String value, String msg) throws CheckException {
		try {
			Integer.parseInt(value);
		} catch (Exception e) {
			// Any parse failure, including null or an out-of-range value such as "2147483648",
			// becomes a CheckException.
			throw new CheckException("-1", msg);
		}
	}
	
	public static void validFloat(String value, String msg) throws CheckException {
		try {
			Float.parseFloat(value);
		} catch (Exception e) {
			throw new CheckException("-1", msg);
		} 
	}
	
	/**
	 * 用正则进行判断
	 * @param value
	 * @param regex
	 * @param code  自定义错误编号
	 * @param message 错误消息
	 */
	public static void validValue(String value, String regex, String code, String message) throws CheckException  {
		// A blank regex skips the check, so every value passes.
		if (StringUtils.isNotBlank(regex)) {
			if (!ReglexUtils.regex(regex, value)) {
				throw new CheckException(code, message);
			}
		}
	}
	
	/**
	 * 验证Email
	 * @param email
	 * @param message
	 * @throws CheckException
	 */
	public static void validEmail(String email, String message) throws CheckException {
		FormValid.validValue(email, EMAIL_REGX, "-1", message);
	}
	
	public static void validEqual(String value1, String value2, String message) throws CheckException {
		// The comparison is case-sensitive; value1 must not be null, while a null value2 simply
		// fails.
		if(!value1.equals(value2)) {
			throw new CheckException("-1", message);
		}
	}
}
