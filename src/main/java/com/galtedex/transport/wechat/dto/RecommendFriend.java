package com.galtedex.transport.wechat.dto;

/**
 * RecommendFriend.
 */
public class RecommendFriend {

}
