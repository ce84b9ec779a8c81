/*
 * Describes one media file of an asset: the owning asset's id, a UID, the file's own id, and
 * separate URLs for TV and mobile playback. AssetDetail keeps a list of these, and implementing
 * Serializable is what lets that list be serialized along with it.
 */
package com.galtedex.transport.dto;

import java.io.Serializable;

//资产体
public class AssetfileSet implements Serializable {
	/**
	 * A fixed serial version keeps the class id stable inside serialized AssetDetail objects
	 * across compatible changes.
	 */
	private static final long serialVersionUID = 8267354304983358749L;
	private String assetId;
	private String assetUID;
	private String assetfileId; //资产媒体文件Id，唯一标识一个资产媒体文件
	/**
	 * Only this field name is capitalised, so the getter and setter refer to it as getTVMovieUrl
	 * and setTVMovieUrl. The constructor and setter assign it without this. because their
	 * parameter is spelled tVMovieUrl.
	 */
	private String TVMovieUrl; //电视电影url
	private String mobileMovieUrl; //移动电影url
	
	public AssetfileSet() {
		
	}
	
	public AssetfileSet(String assetId, String assetUID, String assetfileId,
			String tVMovieUrl, String mobileMovieUrl) {

		this.assetId = assetId;
		this.assetUID = assetUID;
		this.assetfileId = assetfileId;
		TVMovieUrl = tVMovieUrl;
		this.mobileMovieUrl = mobileMovieUrl;
	}



	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getAssetUID() {
		return assetUID;
	}

	public void setAssetUID(String assetUID) {
		this.assetUID = assetUID;
	}

	public String getAssetfileId() {
		return assetfileId;
	}

	public void setAssetfileId(String assetfileId) {
		this.assetfileId = assetfileId;
	}

	public String getTVMovieUrl() {
		return TVMovieUrl;
	}

	public void setTVMovieUrl(String tVMovieUrl) {
		TVMovieUrl = tVMovieUrl;
	}

	public String getMobileMovieUrl() {
		return mobileMovieUrl;
	}

	public void setMobileMovieUrl(String mobileMovieUrl) {
		this.mobileMovieUrl = mobileMovieUrl;
	}
}
