/*
 * Subject side of an observer pairing: it attaches and detaches HandshakeListener instances and
 * forwards a Message through notifyObserver.
 */
package com.galtedex.multiscreen.multiscreen.momokan;

import android.os.Message;

public interface HandshakeInterface {
	public void attach(HandshakeListener listener);
	public void detach(HandshakeListener listener);
	public void notifyObserver(Message msg);
}
