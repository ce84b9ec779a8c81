/*
 * Holds one advert entry, a single picture URL, and is the element type of AdvertJson's datas
 * list.
 */
package com.galtedex.transport.dto;

//专区信息 

public class AdvertDetail {
	private String picURL; //String 请求为 null,响应为广告的图片url

	public AdvertDetail() {
	}

	public AdvertDetail(String picURL) {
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
