/*
 * Holds the data for one recommended entry: poster URL, title, resource code, asset type, video
 * type and a remark. It is filled either with an asset ID or with a brand ID plus a begin/end
 * time, depending on which constructor is used. Fields the chosen constructor does not set stay
 * null until a setter assigns them.
 */
package com.galtedex.dvbott.fragment.pojo;

import com.galtedex.enums.AssetType;
import com.galtedex.enums.VideoType;

public class RecommendItem {
	
	private String posterUrl;
	/**
	 * Backs both getAssertTitle/setAssertTitle and getResourceName/setResourceName, so either pair
	 * reads and writes the same title.
	 */
	private String assertTitle;
	private String resourceCode;
	private AssetType type;
	private VideoType videoType;
	private String assetID;
	/**
	 * Begin and end times are kept as plain strings, with no parsing or checks; only the second
	 * constructor or the setters fill them.
	 */
	private String beginTime;
	private String endTime;
	private String brandID;
	private String remark;

	/**
	 * Asset-ID form: brandID, beginTime and endTime are left null.
	 */
	public RecommendItem(String imageUrl, String recourceName,
			String resourceCode, AssetType type, VideoType videoType, String assetID, String remark) {
		this.posterUrl = imageUrl;
		this.assertTitle = recourceName;
		this.resourceCode = resourceCode;
		this.type = type;
		this.videoType = videoType;
		this.assetID = assetID;
		this.remark = remark;
	}
	/**
	 * Brand form with a time window: assetID is left null.
	 */
	public RecommendItem(String imageUrl, String recourceName,
			String resourceCode, AssetType type, VideoType videoType, String brandID,String beginTime,String endTime, String remark) {
		this.posterUrl = imageUrl;
		this.assertTitle = recourceName;
		this.resourceCode = resourceCode;
		this.type = type;
		this.videoType = videoType;
		this.brandID = brandID;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.remark = remark;
	}

	public String getAssetID() {
		return assetID;
	}

	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getAssertTitle() {
		return assertTitle;
	}

	public void setAssertTitle(String assertTitle) {
		this.assertTitle = assertTitle;
	}

	public VideoType getVideoType() {
		return videoType;
	}

	public void setVideoType(VideoType videoType) {
		this.videoType = videoType;
	}
	
	/**
	 * Writes assertTitle, the same field setAssertTitle changes.
	 */
	public void setResourceName(String resourceName) {
		this.assertTitle = resourceName;
	}

	public String getResourceName() {
		return assertTitle;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setType(AssetType type) {
		this.type = type;
	}

	public AssetType getType() {
		return type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	

}
