/*
 * Carries a list of RecommendCatalog entries with BaseJsonBean's return code and message.
 */
package com.galtedex.transport.dto;

import java.util.List;

//媒资排行榜归类
public class AssetRankCatalogJson extends BaseJsonBean{
	
	private List<RecommendCatalog> datas=null;

	public AssetRankCatalogJson() {
	}

	/**
	 * Takes the list first and ret and retInfo after it, in a different order from the sibling
	 * beans.
	 */
	public AssetRankCatalogJson(List<RecommendCatalog> datas, int ret, String retInfo) {
		super(ret,retInfo);
		this.datas = datas;
	}

	public List<RecommendCatalog> getDatas() {
		return datas;
	}

	public void setDatas(List<RecommendCatalog> datas) {
		this.datas = datas;
	}

}
