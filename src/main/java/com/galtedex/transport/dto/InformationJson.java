/*
 * Response bean carrying a list of Information entries together with the ret code and message
 * passed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class InformationJson extends BaseJsonBean {
	private List<Information> datas;

	public InformationJson(int ret, String retInfo, List<Information> datas) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public InformationJson() {

	}

	public List<Information> getDatas() {
		return datas;
	}

	public void setDatas(List<Information> datas) {
		this.datas = datas;
	}
}
