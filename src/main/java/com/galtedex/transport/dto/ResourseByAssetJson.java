/*
 * Response bean wrapping a single ResourseByAsset object with the ret code and message handed to
 * BaseJsonBean.
 */
package com.galtedex.transport.dto;

public class ResourseByAssetJson extends BaseJsonBean{
	private ResourseByAsset data;
	
	public ResourseByAssetJson(){
		
	}
	
	public ResourseByAssetJson(int ret, String retInfo, ResourseByAsset data){
		super(ret, retInfo);
		this.data = data;
	}

	public ResourseByAsset getData() {
		return data;
	}

	public void setData(ResourseByAsset data) {
		this.data = data;
	}
	
}
