/*
 * A checked exception that pairs an error code with its message; the code is kept apart from the
 * message and read with getErrCode.
 */
package com.galtedex.mes.common.exception;

/**
 * 业务异常，带错误编号
 */
public class BusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	private String errCode;

	public BusinessException(String errCode, String errMessage) {
		super(errMessage);
		this.errCode = errCode;
	}

	public String getErrCode() {
		return errCode;
	}
}
