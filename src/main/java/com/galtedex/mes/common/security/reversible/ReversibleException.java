package com.galtedex.mes.common.security.reversible;

/**
 * Reversible Algorithm Exception.
 * 
 */
public class ReversibleException extends RuntimeException {
	private static final long serialVersionUID = -5367613412172468025L;

	public ReversibleException() {
	}

	/**
	 * @param message
	 */
	public ReversibleException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public ReversibleException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public ReversibleException(String message, Throwable cause) {
		super(message, cause);
	}
}
