/*
 * Extends BaseJsonBean with a list of Pram entries held under the name datas, which is null until
 * it is set.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class PramJson extends BaseJsonBean {

	public PramJson() {
		super();
	}
	private List<Pram> datas;

	public PramJson(List<Pram> datas) {
		super();
		this.datas = datas;
	}

	public List<Pram> getDatas() {
		return datas;
	}

	public void setDatas(List<Pram> datas) {
		this.datas = datas;
	}
    
}
