/*
 * Checked exception for XML parse failures, built either from a message or by wrapping the cause.
 */
package com.galtedex.mes.common.xml.parser;

/**
 * xml解析异常
 */
public class XMLParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public XMLParserException(String message) {
		super(message);
	}

	public XMLParserException(Throwable cause) {
		super(cause);
	}
}
