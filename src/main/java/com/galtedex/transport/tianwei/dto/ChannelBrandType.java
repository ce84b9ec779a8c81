/*
 * Holds one channel brand type: a numeric id, its display name and a numeric rank.
 */
package com.galtedex.transport.tianwei.dto;

/**
 * 栏目类型.
 */
public class ChannelBrandType {
	private int id;
	private String name;
	private int rank;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getRank() {
		return rank;
	}
}
