/*
 * Holds the assets fetched for an asset type: an AssetDetail list plus BaseJsonBean's return code
 * and message.
 */
package com.galtedex.transport.dto;

import java.util.List;

//按资产类型获取的资产列表
public class AssetsByAssetTypesJson extends BaseJsonBean {
	private List<AssetDetail> datas; //List<AssetDetail> 响应为资产信息列表
	
	/**
	 * Forwards ret and retInfo to the base class and stores the list reference as given.
	 */
	public AssetsByAssetTypesJson(int ret, String retInfo,
			List<AssetDetail> datas) {
		super(ret,retInfo);
		this.datas = datas;
	}
	
	public AssetsByAssetTypesJson() {
	}

	public List<AssetDetail> getDatas() {
		return datas;
	}

	public void setDatas(List<AssetDetail> datas) {
		this.datas = datas;
	}
}
