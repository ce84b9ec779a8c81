/*
 * Holds a home page picture URL and its version string. There is no no-argument constructor, so
 * both values are supplied when the object is built.
 */
package com.galtedex.transport.dto;

public class HomePage {
	private String picURL;//首页图片
	private String homePageVersion;//首页版本
	
	public HomePage(String picURL, String homePageVersion){
		this.picURL = picURL;
		this.homePageVersion = homePageVersion;
	}
	
	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public String getHomePageVersion() {
		return homePageVersion;
	}

	public void setHomePageVersion(String homePageVersion) {
		this.homePageVersion = homePageVersion;
	}
	
}
