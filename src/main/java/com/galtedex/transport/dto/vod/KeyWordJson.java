/*
 * Extends BaseJsonBean with a list of KeyWord entries held under the name datas. The list stays
 * null after the no-argument constructor.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class KeyWordJson extends BaseJsonBean{

	public KeyWordJson() {
		super();
	}
	private List<KeyWord> datas;

	public KeyWordJson(List<KeyWord> datas) {
		super();
		this.datas = datas;
	}

	public List<KeyWord> getDatas() {
		return datas;
	}

	public void setDatas(List<KeyWord> datas) {
		this.datas = datas;
	}
}
