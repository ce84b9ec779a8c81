/*
 * Wraps a single AssetDetail with BaseJsonBean's return code and message.
 */
package com.galtedex.transport.dto;

//资产具体信息
public class AssetDetailJson extends BaseJsonBean {
	private AssetDetail datas;//AssetDetail 请求为 null,响应为资产的具体信息

	/**
	 * Hands ret and retInfo to BaseJsonBean and keeps the given AssetDetail reference.
	 */
	public AssetDetailJson(int ret, String retInfo, AssetDetail datas) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public AssetDetailJson() {
	}

	public AssetDetail getDatas() {
		return datas;
	}

	public void setDatas(AssetDetail datas) {
		this.datas = datas;
	}

}
