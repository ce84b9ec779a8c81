/*
 * Process-wide map of sent messages keyed by message id. Each access locks on the map itself, so
 * threads that share the instance never touch it at the same time.
 */
package com.galtedex.mes.androidsdk.mgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SendedMsgMgr {
	private static SendedMsgMgr instance;
	private Map sendedMsgs = new HashMap();

	public synchronized static SendedMsgMgr getInstance() {
		if (instance == null) {
			instance = new SendedMsgMgr();
		}
		return instance;
	}

	public void put(String key, Object value) {
		synchronized (sendedMsgs) {
			sendedMsgs.put(key, value);
		}
	}

	public void remove(String key) {
		synchronized (sendedMsgs) {
			sendedMsgs.remove(key);
		}
	}

	public Object get(String key) {
		synchronized (sendedMsgs) {
			return sendedMsgs.get(key);
		}
	}

	public boolean containsKey(String key) {
		synchronized (sendedMsgs) {
			return sendedMsgs.containsKey(key);
		}
	}

	public int size() {
		synchronized (sendedMsgs) {
			return sendedMsgs.size();
		}
	}

	/**
	 * Returns an iterator over a copy of the keys taken under the lock, so callers can put or
	 * remove entries while iterating.
	 */
	public Iterator keys() {
		synchronized (sendedMsgs) {
			return new ArrayList(sendedMsgs.keySet()).iterator();
		}
	}

	private SendedMsgMgr() {

	}

}
