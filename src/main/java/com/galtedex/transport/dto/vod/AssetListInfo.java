/*
 * Holds one entry of an asset list, lighter than AssetInfo. It adds summaryShort and playType,
 * lacks director, providerID and orderNum, and is not Serializable. Every field but resourceCode
 * is read-only, so an entry can't be changed after parsing except for that code.
 */
package com.galtedex.transport.dto.vod;

import java.util.List;

/**
 * 资产列表项.
 */
public class AssetListInfo {
	private String assetID;
	private String assetName;
	private String assetTypes;
	private String leadingActor;
	private String resourceCode;
	private String summaryLong;
	private String summaryShort;
	private String videoBitrates;
	private int playType;
	private int type;
	private int videoType;
	private List<Poster> posterInfo;
	private ProductInfo product;

	public String getAssetID() {
		return assetID;
	}
	public String getAssetName() {
		return assetName;
	}
	public String getAssetTypes() {
		return assetTypes;
	}
	public String getLeadingActor() {
		return leadingActor;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	/**
	 * The only setter here, so a caller can replace the resource code of an entry that is already
	 * in a list without fetching it again.
	 */
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	public String getSummaryLong() {
		return summaryLong;
	}
	public String getSummaryShort() {
		return summaryShort;
	}
	public String getVideoBitrates() {
		return videoBitrates;
	}
	public int getPlayType() {
		return playType;
	}
	public int getType() {
		return type;
	}
	public int getVideoType() {
		return videoType;
	}
	public List<Poster> getPosterInfo() {
		return posterInfo;
	}
	public ProductInfo getProduct() {
		return product;
	}
}
