package com.galtedex.mes.common.util;

import org.apache.commons.lang.StringUtils;

/**
 * xml内容转义工具
 */
public class XMLContentUtil {
	
	/**
	 * 实现xml中“<”、“&”、“>”三个字符的替换，程序中使用，不应由程序调用者显式调用
	 * @param xml
	 * @return
	 */
	public static  String transform(String xml){
		// '&' is escaped first so the entities produced for '<' and '>' are not escaped again,
		// e.g. "a<&" becomes "a&lt;&amp;".
		return
			xml == null ? null :
			xml.equals("") ? "" :
				xml.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}
	
	/**
	 * 实现xml中“<”、“&”、“>”三个字符的替换,跟transform逆向使用，该方法可以单独提供给用户使用。
	 * @param xml
	 */
	public static String revert(String xml){
		// "&amp;" is restored last so "&amp;lt;" becomes "&lt;" rather than "<", which keeps this
		// the exact reverse of transform.
		return
			xml == null ? null :
			xml.equals("") ? "":
				xml.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
	}
	
	
	/**
	 * 此处主要为解决：接口无法对字符串中存在字符"</msg"进行转译，故如果客户端发送给服务端的xml字符串中的内容含有"</msg"，则服务端获取的xml将出现异常。  以便处理上述问题
	 * 此方法会按照起始结束号"</msg>"来匹配出多个完整的xml字符串
	 */
	public static String[] splitMsgXML(String data){
		String[] msgArr = null;
		String sp = "</msg>";
		int count = StringUtils.countMatches(data, sp);
		msgArr = new String[count];
		if (count != 0) {
			if (count > 1){
				int i = 0;
				StringBuilder builder = new StringBuilder(data);
				while (true) {
					int index = StringUtils.indexOf(builder.toString(), sp);
					// The loop stops at a terminator found at position 0, leaving remaining slots
					// null; text after the last "</msg>" is dropped.
					if (index > 0) {
						int end = index+sp.length();
						// Trim removes whitespace between messages, so "<msg>a</msg> <msg>b</msg>"
						// gives two elements.
						msgArr[i] = StringUtils.trim(builder.substring(0, end));
						builder.delete(0, end);
						i++;
					} else {
						break;
					}
				}
			} else {
				// A single message is returned untrimmed, including any trailing text.
				msgArr[0] = data;
			}
		} else {
			// With no terminator the whole input becomes one element; null input gives [null].
			msgArr = new String[] { data };
		}
		return msgArr;
	}
	
	public static void main(String[] args){
		String xml = "<msg>哈哈\" \'& 哈哈嘻嘻哈哈 ";
		splitMsgXML(xml);
	} 
}
