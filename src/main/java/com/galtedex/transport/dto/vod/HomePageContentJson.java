/*
 * Extends BaseJsonBean with one picture URL string for the home page, which is stored and returned
 * unchanged.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 
 * 首页内容JSON传输模型
 *               
 */
public class HomePageContentJson extends BaseJsonBean{

	private String picURL;

	public HomePageContentJson() {
		super();
	}

	public HomePageContentJson(String picURL) {
		super();
		this.picURL = picURL;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

}
