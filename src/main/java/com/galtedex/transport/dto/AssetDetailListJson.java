/*
 * Pairs BaseJsonBean's return code and message with a list of AssetDetail records.
 */
package com.galtedex.transport.dto;

import java.util.List;

//多个资产具体信息
public class AssetDetailListJson extends BaseJsonBean {
	private List<AssetDetail> datas;// List<AssetDetail>

	/**
	 * Forwards ret and retInfo to the base class; the list is stored by reference, not copied.
	 */
	public AssetDetailListJson(int ret, String retInfo,
			List<AssetDetail> datas) {
		super(ret, retInfo);
		this.datas = datas;
	}
	
	public AssetDetailListJson() {}

	public List<AssetDetail> getDatas() {
		return datas;
	}

	public void setDatas(List<AssetDetail> datas) {
		this.datas = datas;
	}
}
