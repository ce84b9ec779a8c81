package com.galtedex.multiscreen.multiscreen.momokan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.easycontrol.screenmirror.ScreenCommand;
import com.galtedex.easycontrol.screenmirror.entity.HandshakeScreenEntity;
import com.galtedex.easycontrol.screenmirror.entity.StartScreenEntity;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.util.SendUdpSocket;

import java.util.ArrayList;
import java.util.List;

/**
 * Negotiates momokan (the TV's screen on the phone) with a box: the handshake, then the start
 * that SendUdpSocket sends on a successful handshake. Tells its listeners, on the main thread:
 * -1 handshake refused, 2 stream started (obj = the protocol), 3 no answer in time, 12 start
 * refused.
 */
public class HandshakeManager implements HandshakeInterface {
	public static final int HANDSHAKE_FAILED = -1;
	public static final int HANDSHAKE_SUCCESS = 2;
	public static final int NO_RESPONSE = 3;
	public static final int REFLECTION_FAILED = 12;
	/** How long the box has to answer the handshake and the start. */
	public static final int TIMEOUT = 5000;
	/** The port of the stream the phone asks for. */
	private static final int PLAY_PORT = 1234;

	private final List<HandshakeListener> listeners = new ArrayList<HandshakeListener>();
	private String protocol;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SendUdpSocket.MSG_TIMEOUT) {
				notifyObserver(Message.obtain(null, NO_RESPONSE));
			} else if (msg.what == SendUdpSocket.MSG_RECEIVE) {
				ScreenCommand cmd = (ScreenCommand) msg.obj;
				if ("handshake".equals(cmd.getAction())) {
					HandshakeScreenEntity entity = cmd.getHandshakeScreenEntity();
					if (entity == null || !"success".equals(entity.getResult())) {
						removeMessages(SendUdpSocket.MSG_TIMEOUT);
						notifyObserver(Message.obtain(null, HANDSHAKE_FAILED));
					} else {
						protocol = entity.getProtocol();
					}
				} else if ("start".equals(cmd.getAction())) {
					removeMessages(SendUdpSocket.MSG_TIMEOUT);
					StartScreenEntity entity = cmd.getStartScreenEntity();
					if (entity != null && "success".equals(entity.getResult())) {
						notifyObserver(Message.obtain(null, HANDSHAKE_SUCCESS, protocol));
					} else {
						notifyObserver(Message.obtain(null, REFLECTION_FAILED));
					}
				}
			}
		}
	};

	@Override
	public void attach(HandshakeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void detach(HandshakeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void notifyObserver(Message msg) {
		for (HandshakeListener listener : new ArrayList<HandshakeListener>(listeners)) {
			listener.onHandshakeStateChanged(msg);
		}
	}

	/** Sends the handshake to the box (off the main thread); the answer comes to the listeners. */
	public void connectRemoteDevice(final MdnsDevice device) {
		mHandler.removeMessages(SendUdpSocket.MSG_TIMEOUT);
		mHandler.sendEmptyMessageDelayed(SendUdpSocket.MSG_TIMEOUT, TIMEOUT);
		new Thread("handshake") {
			public void run() {
				SendUdpSocket.CreatUdpSocket(mHandler).SendDatatoRemoteDevcie(device.getIp(), "handshake",
						EasyConstants.PROTOCOL_HTTP, device.getIp(), PLAY_PORT);
			}
		}.start();
	}
}
