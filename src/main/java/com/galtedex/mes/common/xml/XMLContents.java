/*
 * String pieces the XML builders join into messages: punctuation tokens, entity replacements for
 * escaping, the XML declaration, and the element and key names for the msg, head and body parts.
 */
package com.galtedex.mes.common.xml;

public class XMLContents {

	public static final String BLANK = " ";
	/**
	 * Holds a forward slash; it is placed after < for closing tags and before > for the
	 * self-closing empty body.
	 */
	public static final String BACKSLASH = "/";
	/**
	 * Together with DOUBLE_QUOTES it forms the id="..." attribute on the msg root.
	 */
	public static final String EQUAL_SIGN = "=";
	public static final String DOUBLE_QUOTES = "\"";
	public static final String LESS_SIGN = "<";
	public static final String GREATER_SIGN = ">";
	public static final String AMP_SIGN = "&";

	/**
	 * When escaping, replace & first; otherwise the & inside &lt; and &gt; would be replaced
	 * again.
	 */
	public static final String LESS_SIGN_REPLASE = "&lt;";
	/**
	 * Unescaping runs in the reverse order of escaping: turn these back into < and > before
	 * turning &amp; into &, so &amp;lt; comes back as &lt; and not as <.
	 */
	public static final String GREATER_SIGN_REPLASE = "&gt;";
	public static final String AMP_SIGN_REPLEASE = "&amp;";

	// 同步消息得到xml字符串开头
	public static final String XML_BEGIN_TAG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	// 根元素
	public static final String MSG = "msg";
	// 公共属性
	public static final String ID = "id";
	// 头部元素元素
	public static final String HEAD = "head";
	// 协议接口号
	public static final String CODE = "code";
	// 消息接收方
	public static final String TO = "to";
	// 服务器处理返回消息标志,即get操作
	public static final String ISRESULT = "isResult";
	// 服务器处理的业务消息标志
	public static final String CATEGORY = "category";
	// 协议版本号
	public static final String VERSION = "version";
	// 时间戳
	public static final String TS = "ts";
	// 端口号
	public static final String PORT = "port";
	// 摘要信息
	public static final String DIGEST = "digest";
	// 确定Body的结构类型
	public static final String BTYPE = "btype";
	// 消息体元素元素
	public static final String BODY = "body";
	// 用户离线时消息的推送标识
	public static final String LOGINCODE = "logincode";
	// 缺省优先级(值为low/high)
	public static final String PRIORITY = "priority";
	// 缺省IP地址(值为服务器IP/投屏地址~)
	public static final String IP = "ip";
	// 是否加密（1加密，0不加密）
	public static final String ISENCRYPT = "isencrypt";
	// 服务器接收时间
	public static final String RECEIVE_TIME = "receiveTime";
	// 做消息发出者的属性
	public static final String FROM = "from";
	// 消息类型
	public static final String TYPE = "type";
}
