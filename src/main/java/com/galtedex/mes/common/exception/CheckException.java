package com.galtedex.mes.common.exception;

/**
 * 检查异常
 */
public class CheckException extends BusinessException{
	private static final long serialVersionUID = 1L;

	/**
	 * 检查异常
	 * @param errCode
	 * @param errMeassage
	 */
	public CheckException(String errCode,String errMeassage){
		super(errCode,errMeassage);
	}
	
}
