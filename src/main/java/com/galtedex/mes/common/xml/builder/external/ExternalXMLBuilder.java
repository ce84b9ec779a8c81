/*
 * Builds one XML message string: the declaration, a msg root with an id attribute, a head holding
 * nine values, a body, then the closing msg tag. buildXML runs the four private steps in that
 * order against the shared sb buffer, which the first step creates and buildXML discards after
 * copying out the result. Values are appended verbatim with no escaping. The head writes digest
 * before btype, even though the parameters list btype first.
 */
package com.galtedex.mes.common.xml.builder.external;

import com.galtedex.mes.common.xml.XMLContents;

public class ExternalXMLBuilder {

	/**
	 * Exists only during a build: buildRootElementBegin creates it and buildXML nulls it.
	 * Concurrent buildXML calls on one instance would therefore write into the same buffer.
	 */
	private StringBuffer sb;

	/**
	 * 构造消息体
	 * 
	 * @param id
	 * @param code
	 * @param to
	 * @param isResult
	 * @param category
	 * @param version
	 * @param ts
	 * @param port
	 * @param BType
	 * @param digest
	 * @param body
	 * @return
	 */
	public String buildXML(String id, String code, String to, String isResult,
			String category, String version, String ts, String port,
			String BType, String digest, String body) {
		// The first step must come first because it creates sb; any other step run on a null sb
		// throws NullPointerException.
		buildRootElementBegin(id);
		buildHeadElement(code, to, isResult, category, version, ts, port,
				BType, digest);
		buildBodyElement(body);
		buildRootElementEnd();
		// For example, id m1, code 001 and a null body yield <?xml version="1.0"
		// encoding="UTF-8"?><msg
		// id="m1"><head><code>001</code>...<btype>10</btype></head><body/></msg>, all on one line.
		String xml = sb.toString();
		sb.delete(0, sb.length());
		// Sequential calls still work after this, because the next buildXML makes a fresh buffer
		// in buildRootElementBegin.
		sb = null;
		return xml;
	}

	private void buildRootElementBegin(String id) {
		// Replaces any earlier buffer and seeds it with the XML declaration, with no newline
		// before <msg>; a null id is written as id="null".
		sb = new StringBuffer(XMLContents.XML_BEGIN_TAG);
		/*----- <msg id="xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.MSG)
				.append(XMLContents.BLANK).append(XMLContents.ID)
				.append(XMLContents.EQUAL_SIGN).append(XMLContents.DOUBLE_QUOTES)
				.append(id).append(XMLContents.DOUBLE_QUOTES)
				.append(XMLContents.GREATER_SIGN);
	}

	/**
	 * Writes each value as <name>value</name> in a fixed order. StringBuffer.append turns a null
	 * argument into the text null, giving for example <ts>null</ts>, and an empty string gives
	 * <ts></ts>.
	 */
	private void buildHeadElement(String code, String to, String isResult,
			String category, String version, String ts, String port,
			String BType, String digest) {
		/*----- <head> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.HEAD)
				.append(XMLContents.GREATER_SIGN);
		/*----- <code>001</code> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.CODE)
				.append(XMLContents.GREATER_SIGN).append(code)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.CODE).append(XMLContents.GREATER_SIGN);
		/*----- <to>1.0</to> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.TO)
				.append(XMLContents.GREATER_SIGN).append(to)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.TO).append(XMLContents.GREATER_SIGN);
		/*----- <isResult>0</isResult> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.ISRESULT)
				.append(XMLContents.GREATER_SIGN).append(isResult)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.ISRESULT).append(XMLContents.GREATER_SIGN);
		/*----- <category>CREATE</category> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.CATEGORY)
				.append(XMLContents.GREATER_SIGN).append(category)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.CATEGORY).append(XMLContents.GREATER_SIGN);
		/*----- <version>1280356888.490</version> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.VERSION)
				.append(XMLContents.GREATER_SIGN).append(version)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.VERSION).append(XMLContents.GREATER_SIGN);
		/*----- <ts>1280356888.490</ts> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.TS)
				.append(XMLContents.GREATER_SIGN).append(ts)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.TS).append(XMLContents.GREATER_SIGN);
		/*----- <port>SMS</port> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.PORT)
				.append(XMLContents.GREATER_SIGN).append(port)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.PORT).append(XMLContents.GREATER_SIGN);
		/*----- <digest>b06f8443ebfe196be77c72b0abae2d97</digest> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.DIGEST)
				.append(XMLContents.GREATER_SIGN).append(digest)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.DIGEST).append(XMLContents.GREATER_SIGN);
		/*----- <btype>10</btype> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.BTYPE)
				.append(XMLContents.GREATER_SIGN).append(BType)
				.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.BTYPE).append(XMLContents.GREATER_SIGN);
		/*----- </head> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.HEAD).append(XMLContents.GREATER_SIGN);
	}

	/**
	 * The body text is inserted as raw markup, so it may carry nested elements: "<a>1</a>" gives
	 * <body><a>1</a></body>, an empty string gives <body></body>, and null gives the self-closing
	 * <body/>.
	 */
	private void buildBodyElement(String body) {
		/*----- <body> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.BODY);
		if (body == null) {
			/*----- / -----*/
			sb.append(XMLContents.BACKSLASH);
		}
		sb.append(XMLContents.GREATER_SIGN);
		// Only a non-null body gets content and a closing tag, because the self-closing form
		// already ends the element.
		if (body != null) {
			/*----- [body string] -----*/
			sb.append(body);
			/*----- </body> -----*/
			sb.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
					.append(XMLContents.BODY).append(XMLContents.GREATER_SIGN);
		}
	}

	/**
	 * Runs last, after the body is complete, to close the msg root opened by
	 * buildRootElementBegin.
	 */
	private void buildRootElementEnd() {
		/*----- </msg> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.MSG).append(XMLContents.GREATER_SIGN);
	}
}
