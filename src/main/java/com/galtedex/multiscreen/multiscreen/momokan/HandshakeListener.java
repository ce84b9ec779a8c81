/*
 * Callback through which a handshake Message reaches an attached observer.
 */
package com.galtedex.multiscreen.multiscreen.momokan;

import android.os.Message;

public interface HandshakeListener{
	public void onHandshakeStateChanged(Message msg);
}
