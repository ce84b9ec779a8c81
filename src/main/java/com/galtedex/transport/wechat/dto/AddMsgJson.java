/*
 * Reply bean that AddMsgParams.fromJson builds, adding the addMsgTime string to what BaseJsonBean
 * holds.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

public class AddMsgJson extends BaseJsonBean{
	private String addMsgTime;

	public String getAddMsgTime() {
		return addMsgTime;
	}

	public void setAddMsgTime(String addMsgTime) {
		this.addMsgTime = addMsgTime;
	}
	
	
}
