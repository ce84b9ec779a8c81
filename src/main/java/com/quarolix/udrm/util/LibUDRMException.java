package com.quarolix.udrm.util;

/**
 * A failure of the UDRM library; the native code throws it by class name.
 */
public class LibUDRMException extends Exception {

	private static final long serialVersionUID = 1L;

	public LibUDRMException() {
		super();
	}

	public LibUDRMException(String detailMessage) {
		super(detailMessage);
	}
}
