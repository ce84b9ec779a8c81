package com.galtedex.mes.common;

/**
 * system exception for mes
 */
public class MESException extends RuntimeException {
	private static final long serialVersionUID = 762505181117340735L;
	
	/**
	 * @param message
	 */
	public MESException(String message){
		super(message);
	}
	
	/**
	 * @param cause
	 */
	public MESException(Throwable cause){
		super(cause);
	}
	
	/**
	 * @param message
	 * @param cause
	 */
	public MESException(String message, Throwable cause){
		super(message, cause);
	}
	
}
