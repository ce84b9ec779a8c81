/*
 * Response bean carrying a list of HotQueryCatalog entries. Its constructor takes the list first,
 * then ret and retInfo, so its argument order differs from beans such as InformationJson.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class HotQueryCatalogsJson extends BaseJsonBean {

	private List<HotQueryCatalog> datas = null;

	public HotQueryCatalogsJson() {

	}

	public HotQueryCatalogsJson(List<HotQueryCatalog> datas, int ret, String retInfo) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public List<HotQueryCatalog> getDatas() {
		return datas;
	}

	public void setDatas(List<HotQueryCatalog> datas) {
		this.datas = datas;
	}

}
