package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * getPlayURL 的响应 (palyURL as the server spells it).
 */
public class PlayURLJson extends BaseJsonBean {
	private String palyURL;
	private String subID;
	private String productCode;

	public String getPalyURL() {
		return palyURL;
	}
	public String getSubID() {
		return subID;
	}
	public String getProductCode() {
		return productCode;
	}
}
