/*
 * Response bean wrapping one SysTimeInfo value; its constructor takes that value before the ret
 * code and message.
 */
package com.galtedex.transport.dto;

public class SysTimes extends BaseJsonBean {

	private SysTimeInfo datas = null;

	public SysTimes() {

	}

	public SysTimes(SysTimeInfo datas, int ret, String retInfo) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public SysTimeInfo getDatas() {
		return datas;
	}

	public void setDatas(SysTimeInfo datas) {
		this.datas = datas;
	}
}
