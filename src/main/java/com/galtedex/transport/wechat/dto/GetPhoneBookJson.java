/*
 * Reply bean adding a list of PhoneBooks contact entries to the BaseJsonBean fields.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.ArrayList;

/**
 * <p>
 * [获取手机通讯录列表成功]返回的json实体
 * </p>
 */
public class GetPhoneBookJson extends BaseJsonBean {

	private ArrayList<PhoneBooks> phoneBooks;

	public ArrayList<PhoneBooks> getPhoneBooks() {
		return phoneBooks;
	}

	/**
	 * Stores the given list as phoneBooks, the same list that getPhoneBooks returns.
	 */
	public void setChannelbrand(ArrayList<PhoneBooks> phoneBooks) {
		this.phoneBooks = phoneBooks;
	}
	
}
