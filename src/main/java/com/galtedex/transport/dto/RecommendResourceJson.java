/*
 * Response bean carrying a list of RecommendResource entries together with the ret code and
 * message passed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class RecommendResourceJson extends BaseJsonBean{
	private List<RecommendResource> datas;

	public RecommendResourceJson(int ret, String retInfo,
			 List<RecommendResource> datas) {
		super(ret, retInfo);
		this.datas = datas;
	}
	
	public RecommendResourceJson(){
		
	}

	public List<RecommendResource> getDatas() {
		return datas;
	}

	public void setDatas(List<RecommendResource> datas) {
		this.datas = datas;
	}

}
