/*
 * Describes one node of a catalog tree: a numeric id, a grade code, a name, a city code, a logo, a
 * parent id and a list of child AssetType nodes. The tree can be walked downward through subList,
 * but upward only through the numeric parentId, because no parent object reference is kept.
 */
package com.galtedex.transport.dto.vod;

import java.util.List;

/**
 * 资产目录信息   
 *                
 */
public class AssetType {
	private int assetTypeID;//目录编码
	private String gradeCode;//目录级别
	private String assetType;//目录名称
	private String cityCode;//城市编码
	/**
	 * Each child is a full AssetType, so nesting can go to any depth. The list is null for a node
	 * built with the no-argument constructor until setSubList runs.
	 */
	private List<AssetType> subList;//子专辑
	private int parentId;//父专辑ID
	private String logo;//专辑logo
	public AssetType() {
		super();
	}
	public AssetType(int assetTypeID, String gradeCode, String assetType,
			String cityCode, List<AssetType> subList, int parentId, String logo) {
		super();
		this.assetTypeID = assetTypeID;
		this.gradeCode = gradeCode;
		this.assetType = assetType;
		this.cityCode = cityCode;
		this.subList = subList;
		this.parentId = parentId;
		this.logo = logo;
	}
	public int getAssetTypeID() {
		return assetTypeID;
	}
	public void setAssetTypeID(int assetTypeID) {
		this.assetTypeID = assetTypeID;
	}
	public String getGradeCode() {
		return gradeCode;
	}
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
	public String getAssetType() {
		return assetType;
	}
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public List<AssetType> getSubList() {
		return subList;
	}
	public void setSubList(List<AssetType> subList) {
		this.subList = subList;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	

}
