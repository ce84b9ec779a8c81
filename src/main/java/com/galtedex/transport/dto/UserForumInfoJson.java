/*
 * Response bean carrying a list of UserForumInfo entries together with the ret code and message
 * passed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class UserForumInfoJson extends BaseJsonBean {
	private List<UserForumInfo> datas;

	public UserForumInfoJson(int ret, String retInfo,
			List<UserForumInfo> datas) {
		super(ret, retInfo);
		this.datas = datas;
	}
	
	public UserForumInfoJson(){
		
	}

	public List<UserForumInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<UserForumInfo> datas) {
		this.datas = datas;
	}
	
	
}
