/*
 * Contract for routing a received message onward and for removing a queued message by its id and
 * type.
 */
package com.galtedex.mes.controller.base;

import com.galtedex.mes.bean.Message;

public interface IMessageDispatcher {

	/**
	 * 消息的分发
	 */
	void dispatchMessage(Message message);

	/**
	 * 从队列中删除消息，根据id，和type
	 */
	void removeMessage(String msgId, String type);
}
