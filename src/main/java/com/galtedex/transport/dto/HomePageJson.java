/*
 * Response bean wrapping one HomePage object with the ret code and message handed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

public class HomePageJson extends BaseJsonBean{
	private HomePage data;
	
	public HomePageJson(){
		
	}

	public HomePageJson(int ret, String retInfo, HomePage datas){
		super(ret,retInfo);
		this.setData(datas);
	}

	public HomePage getData() {
		return data;
	}

	public void setData(HomePage data) {
		this.data = data;
	}
}
