/*
 * Plain holder for one phone-book contact, with name, phone number and bookOwer strings, each null
 * until set; no value is checked or formatted, and GetPhoneBookJson keeps a list of these.
 */
package com.galtedex.transport.wechat.dto;

/**
 * <p>
 * [获取手机通讯录列表]的实体
 * </p>
 */

public class PhoneBooks {
	
	/**联系人姓名**/
	String addressName;
	
	/**手机号**/
	String phoneNo;

	/**归属地**/
	String bookOwer;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getBookOwer() {
		return bookOwer;
	}

	public void setBookOwer(String bookOwer) {
		this.bookOwer = bookOwer;
	}
	
}
