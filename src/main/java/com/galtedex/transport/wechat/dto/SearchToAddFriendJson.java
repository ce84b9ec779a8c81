/*
 * Reply bean adding a list of UserDto results to BaseJsonBean, read and written through
 * getUserdtos and setUserdtos.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

/**
 * <p>
 * [搜索好友成功]json返回的实体类
 * </p>
 */
public class SearchToAddFriendJson extends BaseJsonBean{

	List<UserDto> userDtos;

	public List<UserDto> getUserdtos() {
		return userDtos;
	}

	public void setUserdtos(List<UserDto> userDtos) {
		this.userDtos = userDtos;
	}

}
