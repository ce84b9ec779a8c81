/*
 * Extends BaseJsonBean with an integer operation type and an operation content string, filled
 * through the two-argument constructor or the setters. Any int is accepted as the type.
 */
package com.galtedex.transport.dto.user;

import com.galtedex.transport.dto.BaseJsonBean;

public class HeatBeatJson extends BaseJsonBean{

	private int optType;
	private String optContent;
	
	public String getOptContent() {
		return optContent;
	}
	public void setOptContent(String optContent) {
		this.optContent = optContent;
	}
	public HeatBeatJson() {
		super();
	}
	public HeatBeatJson(int optType,String optContent) {
		super();
		this.optType = optType;
		this.optContent = optContent;
	}
	public int getOptType() {
		return optType;
	}
	public void setOptType(int optType) {
		this.optType = optType;
	}
	
	
}
