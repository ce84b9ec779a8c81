/*
 * Reply bean that CheckFriendsParams.fromJson builds, adding one isFriend flag to BaseJsonBean;
 * the flag is false until set.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

public class CheckFriendsJson extends BaseJsonBean{

	private boolean isFriend;

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	
	
}
