package com.galtedex.mes.androidsdk.queue;

import java.util.concurrent.ArrayBlockingQueue;

public class SendMessageQueue {
	private static SendMessageQueue instance;
	// 待发送的消息队列
	private static ArrayBlockingQueue<String> messages = null;
	private int capacity = 5000;

	private SendMessageQueue() {
		this.messages = new ArrayBlockingQueue<String>(capacity);
	}

	public static SendMessageQueue newInstance() {
		if (instance == null) {
			instance = new SendMessageQueue();
		}
		return instance;
	}

	/**
	 * Blocks while 5000 messages are waiting; if interrupted, the message is dropped after the
	 * stack trace is printed, and the interrupt is set again.
	 */
	public void push(String msgXML){
		try {
			messages.put(msgXML);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns null when nothing is queued.
	 */
	public String poll() {
		return messages.poll();
	}

	public String take() throws InterruptedException {
		return messages.take();
	}

	public boolean isEmpty() {
		return messages.isEmpty();
	}

}
