package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * ListCircleFriendsJson.
 */
public class ListCircleFriendsJson extends BaseJsonBean {

}
