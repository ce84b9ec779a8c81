/*
 * Response bean carrying a list of OriginName entries together with the ret code and message
 * passed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class OriginNameJson extends BaseJsonBean {

	private List<OriginName> datas;
	
	public OriginNameJson(){
		
	}
	
	public OriginNameJson(int ret, String retInfo,List<OriginName> datas){
		super(ret,retInfo);
		this.datas = datas;
	}

	public List<OriginName> getDatas() {
		return datas;
	}

	public void setDatas(List<OriginName> datas) {
		this.datas = datas;
	}
}
