/*
 * Pairs a list of AssetType entries with BaseJsonBean's return fields.
 */
package com.galtedex.transport.dto;

import java.util.List;

//资产类型列表
public class AssetTypeJson extends BaseJsonBean{
	private List<AssetType> datas; //资产类型列表
	
	public AssetTypeJson() {
	}

	public List<AssetType> getDatas() {
		return datas;
	}
	
	/**
	 * Uses the base no-argument constructor, so ret stays 0 and retInfo null.
	 */
	public AssetTypeJson(List<AssetType> datas) {
		super();
		this.datas = datas;
	}

	public void setDatas(List<AssetType> datas) {
		this.datas = datas;
	}
}
