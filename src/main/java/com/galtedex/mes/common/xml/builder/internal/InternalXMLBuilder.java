/*
 * Builds an internal message as one XML string by concatenation. It starts with
 * XMLContents.XML_BEGIN_TAG, then a msg element whose attributes carry the header, then a body
 * element, then the closing msg tag. The five-argument overload passes a null map, so only the
 * four fixed attributes can appear. buildAttribute decides which header values are written at all.
 */
package com.galtedex.mes.common.xml.builder.internal;

import com.galtedex.mes.common.xml.XMLContents;

import java.util.Map;

/**
 * 构造内部消息：消息头（id、from、to、type及map中的各项）写作根元素msg的属性，body原样写入
 * （调用者已转义），body为null时写作&lt;body/&gt;。值为null的属性不写。
 */
public class InternalXMLBuilder {

	public String buildXML(String id, String from, String to, String type, String body) {
		return buildXML(id, from, to, type, body, null);
	}

	public String buildXML(String id, String from, String to, String type, String body,
			Map<String, String> map) {
		StringBuffer sb = new StringBuffer(XMLContents.XML_BEGIN_TAG);
		/*----- <msg id="" from="" to="" type="" ...> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.MSG);
		buildAttribute(sb, XMLContents.ID, id);
		buildAttribute(sb, XMLContents.FROM, from);
		buildAttribute(sb, XMLContents.TO, to);
		buildAttribute(sb, XMLContents.TYPE, type);
		// Map entries are written after the fixed four, in the map's own iteration order, with
		// keys used exactly as given.
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				buildAttribute(sb, entry.getKey(), entry.getValue());
			}
		}
		sb.append(XMLContents.GREATER_SIGN);
		/*----- <body>...</body> or <body/> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.BODY);
		// A null body gives an empty self-closing element, while an empty string gives an open and
		// a close tag with nothing between them.
		if (body == null) {
			sb.append(XMLContents.BACKSLASH).append(XMLContents.GREATER_SIGN);
		} else {
			sb.append(XMLContents.GREATER_SIGN).append(body)
					.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
					.append(XMLContents.BODY).append(XMLContents.GREATER_SIGN);
		}
		/*----- </msg> -----*/
		sb.append(XMLContents.LESS_SIGN).append(XMLContents.BACKSLASH)
				.append(XMLContents.MSG).append(XMLContents.GREATER_SIGN);
		return sb.toString();
	}

	/**
	 * Skips null values entirely, so a null id leaves out the id attribute instead of writing
	 * id="null". An empty string still writes the attribute with an empty value.
	 */
	private void buildAttribute(StringBuffer sb, String name, String value) {
		if (value != null) {
			sb.append(XMLContents.BLANK).append(name).append(XMLContents.EQUAL_SIGN)
					.append(XMLContents.DOUBLE_QUOTES).append(value).append(XMLContents.DOUBLE_QUOTES);
		}
	}
}
