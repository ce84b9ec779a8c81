/*
 * Bounded buffer of parsed incoming messages between the receiver and the listener thread:
 * ReceiveHandler pushes onto it and MessageListenerService takes from it.
 */
package com.galtedex.mes.androidsdk.queue;

import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

import java.util.concurrent.ArrayBlockingQueue;

public class MessageQueue {
	private static MessageQueue instance;
	// 待解析的消息队列
	private static ArrayBlockingQueue<InternalXMLParser> messages = null;
	private int capacity = 5000;

	private MessageQueue() {
		this.messages = new ArrayBlockingQueue<InternalXMLParser>(capacity);
	}

	public static MessageQueue newInstance() {
		if (instance == null) {
			instance = new MessageQueue();
		}
		return instance;
	}

	/**
	 * Blocks while the queue already holds 5000 messages.
	 */
	public void push(InternalXMLParser msgXML) throws InterruptedException {
		messages.put(msgXML);
	}

	/**
	 * Returns null at once when the queue is empty, unlike take, which waits for a message.
	 */
	public InternalXMLParser poll() {
		return messages.poll();
	}

	public InternalXMLParser take() throws InterruptedException {
		return messages.take();
	}

	public boolean isEmpty() {
		return messages.isEmpty();
	}

}
