/*
 * Names the three date patterns that IDFDateUtil recognises and formats; getDateStyle tries them
 * in declaration order.
 */
package com.galtedex.util.data;

/**
 * 日期风格, 每种风格对应一个SimpleDateFormat格式.
 */
public enum DateStyle {

	YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
	YYYY_MM_DD("yyyy-MM-dd"),
	YYYY_MM_DD_HH_MM_SS_CN("yyyy年MM月dd日 HH:mm:ss");

	private final String value;

	DateStyle(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
