package com.galtedex.mes.common.security.Irreversible;

/**
 * Irreversible Algorithm Exception.
 * 
 */
public class IrreversibleException extends RuntimeException {
	private static final long serialVersionUID = 4055666880900714122L;

	public IrreversibleException() {
	}

	/**
	 * @param message
	 */
	public IrreversibleException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public IrreversibleException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public IrreversibleException(String message, Throwable cause) {
		super(message, cause);
	}
}
