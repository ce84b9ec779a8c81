package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * Response body carrying the client version string.
 */
public class ClientVersionJson extends BaseJsonBean{
	
	private String clientVersion;

	public ClientVersionJson() {
		super();
	}

	public ClientVersionJson(String clientVersion) {
		super();
		this.clientVersion = clientVersion;
	}

	/**
	 * These accessors are named picURL but read and write clientVersion.
	 */
	public String getPicURL() {
		return clientVersion;
	}

	public void setPicURL(String clientVersion) {
		this.clientVersion = clientVersion;
	}

}
