/*
 * Extends BaseJsonBean with a list of ResourceKeyWord entries under datas, the same shape that
 * KeyWordJson and PramJson use for their lists.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class ResourceKeyWordJson extends BaseJsonBean {

	public ResourceKeyWordJson() {
		super();
	}
	private List<ResourceKeyWord> datas;

	public ResourceKeyWordJson(List<ResourceKeyWord> datas) {
		super();
		this.datas = datas;
	}

	public List<ResourceKeyWord> getDatas() {
		return datas;
	}

	public void setDatas(List<ResourceKeyWord> datas) {
		this.datas = datas;
	}
}
