package com.galtedex.transport.dto.system;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * Response body carrying the client version string, its description, download address and
 * whether the upgrade is forced (forceFlag 1).
 */
public class ClientVersionJson extends BaseJsonBean{
	
	private String clientVersion;
	private String descn;
	private String downloadUrl;
	private int forceFlag;

	public ClientVersionJson() {
		super();
	}

	public ClientVersionJson(String clientVersion) {
		super();
		this.clientVersion = clientVersion;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getDescn() {
		return descn;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getForceFlag() {
		return forceFlag;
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
