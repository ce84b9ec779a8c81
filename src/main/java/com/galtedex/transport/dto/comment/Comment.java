/*
 * One comment holding its text and creation time, with the author given twice: as a userName
 * string and as a full UserInfo in user, each null until set.
 */
package com.galtedex.transport.dto.comment;

import com.galtedex.transport.dto.UserInfo;

/**
 * 评论.
 */
public class Comment {
	private String comment;
	private String creatTime;
	private String userName;
	private UserInfo user;

	public String getComment() {
		return comment;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public String getUserName() {
		return userName;
	}
	public UserInfo getUser() {
		return user;
	}
}
