/*
 * Describes one recommended item by asset, channel and program ids, a resource type code, and a
 * normal and a big picture URL. Every value is stored as given and none is checked. There is no
 * no-argument constructor, so all six values are supplied at once.
 */
package com.galtedex.transport.dto;

public class RecommendResource {
	private String assetId;
	private String channelId;
	private String programId;
	/**
	 * Kept as a String so that two-digit codes such as "00" and "01" keep their form; as ints they
	 * would become 0 and 1.
	 */
	private String resourceType;// *资源类型：00点播；01回看；02直播； 30广告图片；31广告静帧，
	private String picURL;
	private String bigPicURL;
   
	/**
	 * All six parameters are Strings in a fixed order, so swapping assetId, channelId or programId
	 * still compiles and stores the values in the wrong fields.
	 */
	public RecommendResource(String assetId, String channelId, String programId, String resourceType, String picURL, String bigPicURL){
		this.assetId = assetId;
		this.channelId = channelId;
		this.programId = programId;
		this.resourceType = resourceType;
		this.picURL = picURL;
		this.bigPicURL = bigPicURL;
	}
	
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getProgramId() {
		return programId;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getPicURL() {
		return picURL;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
	public String getBigPicURL() {
		return bigPicURL;
	}
	public void setBigPicURL(String bigPicURL) {
		this.bigPicURL = bigPicURL;
	}
	
}
