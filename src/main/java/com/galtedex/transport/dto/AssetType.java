/*
 * Wraps one asset type string, and AssetTypeJson holds a list of these.
 */
package com.galtedex.transport.dto;

//资产类型
public class AssetType {
	private String assetTypes; //资产类型
	
	public AssetType() {
	}

	public AssetType(String assetTypes) {
		super();
		this.assetTypes = assetTypes;
	}

	public String getAssetTypes() {
		return assetTypes;
	}

	public void setAssetTypes(String assetTypes) {
		this.assetTypes = assetTypes;
	}
}
