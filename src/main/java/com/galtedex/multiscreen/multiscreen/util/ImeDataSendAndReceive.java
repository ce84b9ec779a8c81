/*
 * Exchanges ImeCommand messages with a remote device over an EasybusUdp link to the device's IP on
 * port 12170. The constructor opens the link and starts a loop thread that blocks on receive. That
 * thread decodes each packet into an ImeCommand and rebroadcasts its fields as an intent with
 * action IMEBROAD. sendMsgToTV stores the command in a shared field and hands it to a short-lived
 * send thread. release stops both threads and disconnects the link.
 */
package com.galtedex.multiscreen.multiscreen.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galtedex.easybus.transport.udp.EasybusUdp;
import com.galtedex.easycontrol.inputcontrol.ImeCommand;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.util.log.IDFLog;

import java.net.SocketException;
import java.net.UnknownHostException;

public class ImeDataSendAndReceive {
	private String TAG = "SendAndReceiveUdpSocket";
	/**
	 * The UDP link uses this value minus one: 12171 - 1 = 12170.
	 */
	public static final int SERVER_EASYBUS_TCP_RECIVE_PORT = 12171;
	public static final String IMEBROAD="com.galtedex.easycontrol.ime";
	private String serverIp;

	private SendThread mSendThread;
	private ReciveThread mReciveThread;
	/**
	 * Volatile so the receive loop sees release() clearing it from another thread.
	 */
	private volatile boolean mReciveThreadRun;

	private ImeCommand command = null;
	private EasybusUdp udp = null;

	private Context mContext;

	public ImeDataSendAndReceive(Context context, MdnsDevice d) {
		this.mContext = context;
		this.serverIp = d.getIp();
		
		IDFLog.d(TAG, "serverIp = " +serverIp);
		
		initSocket();
		
		if (mReciveThread == null) {
			mReciveThread = new ReciveThread();
			mReciveThreadRun = true;
			mReciveThread.start();
		}
	}
	
	/**
	 * Reuses the existing link unless its remote host no longer ends with serverIp, in which case
	 * it replaces it. Connect failures are only logged, which leaves udp unconnected.
	 */
	public void initSocket() {
		if (udp == null) {
			udp = new EasybusUdp(serverIp, SERVER_EASYBUS_TCP_RECIVE_PORT - 1);
		} else if (!udp.getRemoteHost().endsWith(serverIp)) {
			try {
				udp.disconnect();
				udp = new EasybusUdp(serverIp, SERVER_EASYBUS_TCP_RECIVE_PORT - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			udp.connect();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public void release() {
		if (mContext != null) {
			mContext = null;
		}

		if (mSendThread != null) {
			IDFLog.d(TAG, "---> release mSendThread");
			mSendThread.interrupt();
			mSendThread = null;
		}

		if (mReciveThread != null) {
			IDFLog.d(TAG, "---> release mReciveThread");
			mReciveThreadRun = false;
			// The loop checks the flag only between receives, so it stops after the current
			// receive() returns or throws.
			mReciveThread.interrupt();
			mReciveThread = null;
		}

		if (udp != null) {
			IDFLog.d(TAG, "---> release udp");
			try {
				udp.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			udp = null;
		}
	}

	public void sendMsgToTV(ImeCommand cmd) {
		IDFLog.i(TAG, "[sendMsgToTV]");
		// Only the latest command is kept. A call made while a send thread is still alive
		// overwrites command without starting a new thread, so that thread sends whichever value
		// it reads.
		command = cmd;
		if (udp == null) {
			initSocket();
		}
		if (mSendThread == null || !mSendThread.isAlive()) {
			mSendThread = new SendThread();
			mSendThread.start();
		}
	}

	class SendThread extends Thread {
		public void run() {
			try {
				if (udp != null) {
					udp.send(command);
					IDFLog.d(TAG, "----> SendThread msg sent...");
				} else {
					// With no link, this thread sets one up but drops the command, so a later
					// sendMsgToTV call must send it again.
					initSocket();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class ReciveThread extends Thread {
		public void run() {

			while (mReciveThreadRun) {
				try {
					if (udp != null) {
						IDFLog.d(TAG, "ReciveThread:" + udp.getRemoteHost()
								+ ", remotePort:" + udp.getRemotePort());
						byte[] b = udp.receive();
						IDFLog.d(TAG, "ReciveThread ===receive success====1");

						ImeCommand ic = new ImeCommand();
						// The raw packet is first reduced to its message payload, then parsed into
						// the command's fields.
						byte[] imeData = ic.getMsgDataBytes(b);
						IDFLog.d(TAG, "ReciveThread ===receive success====2 " + imeData);

						ic.dataFromBytes(imeData);
						IDFLog.d(TAG, "ReciveThread ===receive success====3 " + ic.getInputContent());

						// Keys are written exactly as spelled here, imeoptins included, so
						// listeners must use the same strings.
						Bundle bundle = new Bundle();
						bundle.putString("action", ic.getAction());
						bundle.putString("command", ic.getCommand());

						bundle.putString("inputcontent", ic.getInputContent());
						bundle.putInt("inputtype", ic.getInputType());
						bundle.putInt("imeoptins", ic.getImeoptins());

						bundle.putInt("encrypt", ic.getEncrypt());

						Intent it = new Intent()
								.setAction(IMEBROAD)
								.putExtras(bundle);
						mContext.sendBroadcast(it);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
