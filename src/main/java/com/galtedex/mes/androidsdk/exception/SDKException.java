/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.galtedex.mes.androidsdk.exception;

/**
 * SDK运行时异常
 */
public class SDKException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SDKException(String message) {
		super(message);
	}
}
