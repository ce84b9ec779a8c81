/*
 * Carries the server time as the single string dateTime, which is null until set; callers do their
 * own parsing.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 系统时间 "yyyy-MM-dd HH:mm:ss".
 */
public class SystemTimeJson extends BaseJsonBean {
	private String dateTime;

	public String getDateTime() {
		return dateTime;
	}
}
