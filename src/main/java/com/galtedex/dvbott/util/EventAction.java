package com.galtedex.dvbott.util;

import com.galtedex.protocol.core.IDFDevice;

/**
 * An event on MyApplication.eventBus: 1001 device changed, 1002 search start, 1003 device online,
 * 1004 search end, 1005 reset bit rates, 1006 order verified. The object is the device or asset.
 */
public class EventAction {
	private int action;
	private Object object;

	public EventAction(int action, Object object) {
		this.action = action;
		this.object = object;
	}

	public int getAction() {
		return action;
	}

	public Object getObject() {
		return object;
	}

	/** The object as a device, null when it is none. */
	public IDFDevice getIdfDevice() {
		return object instanceof IDFDevice ? (IDFDevice) object : null;
	}
}
