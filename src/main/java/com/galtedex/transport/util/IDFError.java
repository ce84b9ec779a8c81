/*
 * Carries a numeric result code, a message and, for validation failures, the name of the offending
 * field. The static codes 16 to 21 classify network, empty-data, check and other failures.
 */
package com.galtedex.transport.util;

public class IDFError {
	// 返回结果
	public static int NETWORKCONNECTED_ERROR = 16; // 网络错误
	public static int MODEL_ISNULL = 17;// 数据为空
	public static int NETWORK_ERROR = 19;
	public static int OTHER_ERROR = 20;
	public static int CHECK_ERROR = 18;
	public static int NO_EXTRANETAUTH = 21; // 外网认证出错

	private int ret;
	private String retInfo;
	private String key;

	/**
	 * Leaves key null; use the three-argument form when the error refers to a specific parameter.
	 */
	public IDFError(int ret, String retInfo) {
		this.ret = ret;
		this.retInfo = retInfo;
	}

	public IDFError(int ret, String key, String retInfo) {
		this.ret = ret;
		this.key = key;
		this.retInfo = retInfo;
	}

	public int getRet() {
		return ret;
	}

	public String getRetInfo() {
		return retInfo;
	}

	public String getKey() {
		return key;
	}
}
