/*
 * Installs the application's MessageListener on the MessageExecute singleton, which calls it when
 * messages arrive.
 */
package com.galtedex.mes.androidsdk;

import com.galtedex.mes.androidsdk.execute.MessageExecute;

/**
 * @ClassName: MessageListenerRegister.java
 * @Description:用于注册消息处理接口实现类，收到消息时将回调该接口的execute方法
 */
public class MessageListenerRegister {
  /**
   * 回调接口注册
   * @param paramMessageListener  回调接口MessageListener
   */
	public static void registListener(MessageListener paramMessageListener) {
		MessageExecute.getInstance().setListener(paramMessageListener);
	}
}
