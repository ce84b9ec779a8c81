package com.galtedex.transport.dto;

/**
 * 播放记录上报的响应: token goes with the next report.
 */
public class AddBroadcastJson extends BaseJsonBean {
	private String token;

	public String getToken() {
		return token;
	}
}
