/*
 * A mutable key–value pair of strings. Both sides have setters, so a pair can be built locally as
 * well as parsed.
 */
package com.galtedex.transport.dto.vod;

/**
 * 参数键值.
 */
public class Pram {
	private String pramKey;
	private String pramValue;

	public String getPramKey() {
		return pramKey;
	}
	public void setPramKey(String pramKey) {
		this.pramKey = pramKey;
	}
	public String getPramValue() {
		return pramValue;
	}
	public void setPramValue(String pramValue) {
		this.pramValue = pramValue;
	}
}
