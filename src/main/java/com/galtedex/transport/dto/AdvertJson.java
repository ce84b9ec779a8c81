/*
 * Pairs BaseJsonBean's return code and message with a list of AdvertDetail entries.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class AdvertJson extends BaseJsonBean{
	private List<AdvertDetail> datas;//List<AdvertDetail> 请求为 null,响应为资产信息列表

	public AdvertJson() {
	}

	/**
	 * Passes ret and retInfo up to BaseJsonBean and keeps the given list reference.
	 */
	public AdvertJson(int ret, String retInfo, List<AdvertDetail> datas) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public List<AdvertDetail> getDatas() {
		return datas;
	}

	public void setDatas(List<AdvertDetail> datas) {
		this.datas = datas;
	}

}
