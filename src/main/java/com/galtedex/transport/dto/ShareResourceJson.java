/*
 * Response bean carrying a list of ShareResource records along with the ret code and message
 * passed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class ShareResourceJson extends BaseJsonBean{
	private List<ShareResource> datas;
	
	public ShareResourceJson(int ret, String retInfo,List<ShareResource> datas){
		super(ret,retInfo);
		this.datas = datas;
	}

	public ShareResourceJson(){
		
	}

	public List<ShareResource> getDatas() {
		return datas;
	}

	public void setDatas(List<ShareResource> datas) {
		this.datas = datas;
	}
	
}
