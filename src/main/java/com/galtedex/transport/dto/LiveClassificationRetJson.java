/*
 * Response bean carrying a list of LiveClassificationRet entries. Its constructor takes the list
 * first, then the ret code and message for BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class LiveClassificationRetJson extends BaseJsonBean {

	private List<LiveClassificationRet> datas = null;

	public LiveClassificationRetJson() {
	}

	public LiveClassificationRetJson(List<LiveClassificationRet> datas, int ret, String retInfo) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public List<LiveClassificationRet> getDatas() {
		return datas;
	}

	public void setDatas(List<LiveClassificationRet> datas) {
		this.datas = datas;
	}

}
