/*
 * Response bean carrying a list of UserHistory entries together with the ret code and message
 * passed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class UserHistoryJson extends BaseJsonBean{
	private List<UserHistory> datas;
	
	public UserHistoryJson(int ret, String retInfo,List<UserHistory> datas){
		super(ret,retInfo);
		this.datas = datas;
	}

	public UserHistoryJson(){
		
	}

	public List<UserHistory> getDatas() {
		return datas;
	}

	public void setDatas(List<UserHistory> datas) {
		this.datas = datas;
	}

}
