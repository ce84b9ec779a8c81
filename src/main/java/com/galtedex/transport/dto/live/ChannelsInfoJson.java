/*
 * Wraps a list of ChannelsInfo, named datas, on top of BaseJsonBean. With only the implicit
 * constructor, the list is null until setDatas.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class ChannelsInfoJson extends BaseJsonBean {
	private List<ChannelsInfo> datas;

	public List<ChannelsInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<ChannelsInfo> datas) {
		this.datas = datas;
	}
	
}
