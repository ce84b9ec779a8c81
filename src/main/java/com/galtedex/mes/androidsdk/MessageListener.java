/*
 * Callback through which received messages reach application code as parsed XML.
 */
package com.galtedex.mes.androidsdk;

import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

/**
 * @ClassName:     	MessageListener.java 
 * @Description:	消息回调接口，通过注册该接口实现消息的接收
 */
public interface MessageListener {			
	public void execute(InternalXMLParser parser);	
}
