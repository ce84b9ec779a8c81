/*
 * Runs on its own thread, taking parsed messages from MessageQueue one at a time and handing each
 * to MessageExecute, with a 10 ms pause between them.
 */
package com.galtedex.mes.androidsdk.service;

import com.galtedex.mes.androidsdk.execute.MessageExecute;
import com.galtedex.mes.androidsdk.queue.MessageQueue;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

public class MessageListenerService implements Runnable {

	private Logger logger = Logger.getLogger(getClass());
	private MessageQueue queue = MessageQueue.newInstance();
	public volatile boolean isRunning = false;

	public void run() {
		logger.debug("Message Listener service start... ");
		isRunning = true;
		while (isRunning) {
			try {
				// take blocks until a message arrives; an interrupt is logged and the loop goes
				// on.
				InternalXMLParser msgXML = queue.take();
				MessageExecute.getInstance().execute(msgXML);
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				logger.error("Listener message error:", ex);
				continue;
			}
		}
		logger.debug("Message Listener service stop... ");

	}

	/**
	 * Clearing the flag ends the loop only after the current blocking take returns.
	 */
	public void stop() {
		isRunning = false;
	}

}
