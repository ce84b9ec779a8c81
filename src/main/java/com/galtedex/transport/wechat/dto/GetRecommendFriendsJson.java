/*
 * Reply bean adding a RecommendFriend list to BaseJsonBean; the getter hands back the stored list
 * itself, not a copy.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class GetRecommendFriendsJson extends BaseJsonBean{

	private List<RecommendFriend> recommendFriends;

	public List<RecommendFriend> getRecommendFriends() {
		return recommendFriends;
	}

	public void setRecommendFriends(List<RecommendFriend> recommendFriends) {
		this.recommendFriends = recommendFriends;
	}

	
}
