/*
 * Holds one programme's start time and name; beginTime stays a raw string and is never parsed into
 * a date.
 */
package com.galtedex.transport.dto.vod;

/**
 * 当前/下一个节目.
 */
public class LiveProgramInfo {
	private String beginTime;
	private String eventName;

	public String getBeginTime() {
		return beginTime;
	}
	public String getEventName() {
		return eventName;
	}
}
