package com.galtedex.transport.dto;

/**
 * 用户列表.
 */
public class UsersJson extends BaseJsonBean {

}
