/*
 * Extends BaseJsonBean with a single advertisement image URL string, which is stored and returned
 * without any check.
 */
package com.galtedex.transport.dto.system;

import com.galtedex.transport.dto.BaseJsonBean;

//广告图片URL
public class AdURLJson extends BaseJsonBean{
	private String adURL;

	public AdURLJson() {
		super();
	}

	public AdURLJson(String adURL) {
		super();
		this.adURL = adURL;
	}

	public String getAdURL() {
		return adURL;
	}

	public void setAdURL(String adURL) {
		this.adURL = adURL;
	}
	
}
