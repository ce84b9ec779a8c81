/*
 * Holds one programme booking with its times kept as strings; beginTime and eventDate are the only
 * fields with setters, and bookings order by beginTime.
 */
package com.galtedex.transport.dto.book;

/**
 * 预约. Times "yyyy-MM-dd HH:mm:ss".
 */
public class Book implements Comparable<Book> {
	private String beginTime;
	private String endTime;
	private String eventDate;
	private String eventName;
	private String channelName;
	private String channelResourceCode;
	private String programId;
	private String userCode;
	private int videoType;

	public String getBeginTime() {
		return beginTime;
	}
	/**
	 * Changing beginTime changes where this booking sorts in a list ordered by compareTo.
	 */
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getEventDate() {
		return eventDate;
	}
	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}
	public String getEventName() {
		return eventName;
	}
	public String getChannelName() {
		return channelName;
	}
	public String getChannelResourceCode() {
		return channelResourceCode;
	}
	public String getProgramId() {
		return programId;
	}
	public String getUserCode() {
		return userCode;
	}
	public int getVideoType() {
		return videoType;
	}
	// 按开始时间排序
	@Override
	public int compareTo(Book another) {
		// Compares plain strings, which matches time order for the fixed-width format; a begin
		// time ending 08:00:00 sorts before one on the same day ending 20:00:00. A null beginTime
		// becomes "null", which sorts after any time starting with a digit.
		return String.valueOf(beginTime).compareTo(String.valueOf(another.beginTime));
	}
}
