/*
 * Wraps a single search keyword string from a response, read-only.
 */
package com.galtedex.transport.dto.vod;

/**
 * 关键字.
 */
public class KeyWord {
	private String keyWord;

	public String getKeyWord() {
		return keyWord;
	}
}
