/*
 * Serves as the base for the response beans, holding a numeric return code and message, with
 * static checks that decide whether a response succeeded.
 */
package com.galtedex.transport.dto;

import android.app.Activity;

public class BaseJsonBean {
	private int ret;
	private String retInfo;
	
	public BaseJsonBean() {}
	
	public BaseJsonBean(int ret, String retInfo) {
		super();
		this.ret = ret;
		this.retInfo = retInfo;
	}
	public int getRet() {
		return ret;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public String getRetInfo() {
		return retInfo;
	}
	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}
	
	
	// 结果为空或返回码非0时视为失败
	public static boolean checkResult(Activity activity, BaseJsonBean result) {
		// Starts as success and is cleared when result is null or ret is nonzero, so ret 0 gives
		// true and ret 3 gives false.
		boolean bol = true;
		if (result == null) {
			bol = false;
		} else if (result.getRet() != 0) {
			bol = false;
		}

		return bol;
	}
	
	/**
	 * Applies the same null and nonzero test as the two-argument overload.
	 */
	public static boolean checkResult(Activity activity, BaseJsonBean result,String msg) {
		boolean bol = true;
		if (result == null) {
			bol = false;
		} else if (result.getRet() != 0) {
			bol = false;
		}
		return bol;
	}
}
