/*
 * Wraps a list of Year records, named datas, on top of BaseJsonBean; the list stays null until the
 * constructor or setDatas supplies it.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class YearJson extends BaseJsonBean{
	private List<Year> datas;

	

	public YearJson() {
		super();
	}

	public YearJson(List<Year> datas) {
		super();
		this.datas = datas;
	}

	public List<Year> getDatas() {
		return datas;
	}

	public void setDatas(List<Year> datas) {
		this.datas = datas;
	}
	
	
}
