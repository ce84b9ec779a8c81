/*
 * Response bean carrying a list of AssetDetail entries. Its constructor takes the list first, then
 * ret and retInfo for BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class RecommendAssetsJson extends BaseJsonBean {
	private List<AssetDetail> datas = null;

	public RecommendAssetsJson() {
	}

	public RecommendAssetsJson(List<AssetDetail> datas, int ret, String retInfo) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public List<AssetDetail> getDatas() {
		return datas;
	}

	public void setDatas(List<AssetDetail> datas) {
		this.datas = datas;
	}

}
