/*
 * Holds one search result item. It can stand for an asset (assetID) or a timed programme on a
 * channel (channelResourceCode, beginTime, endTime), told apart by resourceType, with numeric type
 * and videoType and a poster list. The times stay raw strings.
 */
package com.galtedex.transport.dto.vod;

import java.util.List;

/**
 * 搜索结果项.
 */
public class Resource {
	private String resourceCode;
	private String resourceName;
	private String assetID;
	private String channelResourceCode;
	private String beginTime;
	private String endTime;
	/**
	 * isBook is the only field with a setter, so a caller can flip the booked state of an item
	 * already shown in a list without fetching the list again.
	 */
	private int isBook;
	private int resourceType;
	private int type;
	private int videoType;
	private List<Poster> posters;

	public String getResourceCode() {
		return resourceCode;
	}
	public String getResourceName() {
		return resourceName;
	}
	public String getAssetID() {
		return assetID;
	}
	public String getChannelResourceCode() {
		return channelResourceCode;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getIsBook() {
		return isBook;
	}
	public void setIsBook(int isBook) {
		this.isBook = isBook;
	}
	public int getResourceType() {
		return resourceType;
	}
	public int getType() {
		return type;
	}
	public int getVideoType() {
		return videoType;
	}
	public List<Poster> getPosters() {
		return posters;
	}
}
