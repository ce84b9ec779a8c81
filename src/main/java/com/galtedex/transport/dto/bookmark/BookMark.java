/*
 * Pairs a bookMark int with the resource code it belongs to; the int is 0 until set.
 */
package com.galtedex.transport.dto.bookmark;

/**
 * 书签: bookMark in seconds.
 */
public class BookMark {
	private int bookMark;
	private String currentResourceCode;

	public int getBookMark() {
		return bookMark;
	}
	public String getCurrentResourceCode() {
		return currentResourceCode;
	}
}
