/*
 * Response bean that carries a list of AssetDetail entries along with the ret code and message
 * passed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class HotQueAssNameJson extends BaseJsonBean {
	private List<AssetDetail> datas;
	
	public HotQueAssNameJson(){
		
	}
	
	public HotQueAssNameJson(int ret, String retInfo,List<AssetDetail> datas){
		super(ret,retInfo);
		this.datas = datas;
	}

	public List<AssetDetail> getDatas() {
		return datas;
	}

	public void setDatas(List<AssetDetail> datas) {
		this.datas = datas;
	}

}
