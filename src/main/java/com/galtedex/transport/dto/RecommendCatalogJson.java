/*
 * Response bean carrying a list of RecommendCatalog entries. Its constructor takes the list first,
 * then the ret code and message for BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class RecommendCatalogJson extends BaseJsonBean {

	private List<RecommendCatalog> datas = null;

	public RecommendCatalogJson() {

	}

	public RecommendCatalogJson(List<RecommendCatalog> datas, int ret, String retInfo) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public List<RecommendCatalog> getDatas() {
		return datas;
	}

	public void setDatas(List<RecommendCatalog> datas) {
		this.datas = datas;
	}

}
