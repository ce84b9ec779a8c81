/*
 * Lazily created singleton that owns one MSInteractive; sendMessage forwards to its
 * command-message send and returns that call's result.
 */
package com.galtedex.mes.controller;

import com.galtedex.mes.androidsdk.MSInteractive;
import com.galtedex.mes.androidsdk.util.Logger;

public class InteractiveManager {
	/**
	 * volatile plus the lock and the second null check make getInstance construct at most one
	 * instance across threads.
	 */
	private static volatile InteractiveManager interactiveManager;
	private static Object lock = new Object();
	private  Logger logger;
	private MSInteractive interactive;
	private InteractiveManager() {
		logger = Logger.getLogger(getClass());
		interactive = new MSInteractive();
	}
	public static InteractiveManager getInstance() {

		if (interactiveManager == null) {
			synchronized (lock) {
				if (interactiveManager == null)
					interactiveManager = new InteractiveManager();
			}

		}
		return interactiveManager;
	}

	public String sendMessage(String from, String to, String content) {
        return interactive.sendMSICmdMessage(from, to, content);
	}
	private void returnResult(String msgId, String from, String to, String body) {
	}

}
