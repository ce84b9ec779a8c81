/*
 * Runs a screen-mirroring handshake with a remote device over one shared DatagramSocket, sending
 * to port 12170. A caller sends "handshake". A receive thread decodes each reply into a
 * ScreenCommand and forwards it to the current Handler. When a handshake reply reports success, it
 * sends "start" with a play URL chosen by the reply's protocol. Each sent and received command is
 * posted as MSG_SEND or MSG_RECEIVE. The instance is a process-wide singleton whose socket and
 * receive thread are created once; only the Handler changes between callers.
 */
package com.galtedex.multiscreen.multiscreen.util;

import android.os.Handler;

import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.easycontrol.screenmirror.ScreenCommand;
import com.galtedex.easycontrol.screenmirror.entity.HandshakeScreenEntity;
import com.galtedex.easycontrol.screenmirror.entity.StartScreenEntity;
import com.galtedex.easycontrol.screenmirror.entity.StopScreenEntity;
import com.galtedex.util.log.IDFLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SendUdpSocket {
	private String TAG = "SendUdpSocket";
	public static final int MSG_SEND = 0;
	public static final int MSG_RECEIVE = 1;
	public static final int MSG_TIMEOUT = 2;

	/**
	 * The singleton, created on the first CreatUdpSocket call and never cleared in this class.
	 */
	public static SendUdpSocket gSendUdpSocket = null;
	private DatagramPacket mSendPacket = null;
	private DatagramPacket mRecivePkg = null;
	private DatagramSocket gSocket = null;
	private InetAddress mSendAddr = null;
	/**
	 * Static and overwritten by each CreatUdpSocket call, so only the most recent caller gets
	 * messages. release sets it to null, which mutes every caller.
	 */
	private static Handler mHandler = null;
	private int PORT = 12170;

	private PlayUrlEntity playUrlEntity = null;

	public static SendUdpSocket CreatUdpSocket(Handler handler) {
		if (gSendUdpSocket == null) {
			gSendUdpSocket = new SendUdpSocket();
		}

		mHandler = handler;
		return gSendUdpSocket;
	}

	private SendUdpSocket() {
		InitSocket();
	}

	private void InitSocket() {
		IDFLog.d(TAG, "InitSocker");
		creatDatagramSocket();
		// The receive thread is started once per instance and loops forever on gSocket.
		new ReciveThread().start();
	}

	private DatagramSocket creatDatagramSocket() {
		if (gSocket == null)
			try {
				gSocket = new DatagramSocket();
			} catch (SocketException e) {
				IDFLog.e(TAG, "creatDatagramSocket Exception");
				e.printStackTrace();
			}
		return gSocket;
	}

	/**
	 * Describes the play URL used in start and stop commands; its port also goes into the
	 * handshake. toString gives protocol + "//" + ip + ":" + port, for example udp//<ip>:1234,
	 * with no colon after the protocol.
	 */
	class PlayUrlEntity {
		String protocol = "http";
		String playIp;
		int playPort = 1234;

		public PlayUrlEntity() {

		}

		public PlayUrlEntity(String protocol, String playIp, int playPort) {
			super();
			this.protocol = protocol;
			this.playIp = playIp;
			this.playPort = playPort;
		}

		public String toString() {
			return protocol + "//" + this.playIp + ":" + this.playPort;
		}

		public String getProtocol() {
			return protocol;
		}

		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}

		public String getPlayIp() {
			return playIp;
		}

		public void setPlayIp(String playIp) {
			this.playIp = playIp;
		}

		public int getPlayPort() {
			return playPort;
		}

		public void setPlayPort(int playPort) {
			this.playPort = playPort;
		}
	}

	public synchronized void SendDatatoRemoteDevcie(String remoteIP, String action,
			String protocol, String playIp, int playPort) {
		IDFLog.d(TAG, "send msg " + protocol + " - " + playIp + " - "
				+ playPort);

		// The entity set here persists and is reused by later two-argument calls, including the
		// start sent from HandleReceive.
		playUrlEntity = new PlayUrlEntity(protocol, playIp, playPort);
		IDFLog.d(TAG, "send msg " + playUrlEntity.toString());

		SendDatatoRemoteDevcie(remoteIP, action);
	}

	/**
	 * Builds the command for action, resolves remoteIP and sends one datagram to it on PORT. An
	 * unknown action leaves cmd null and nothing is sent, though mSendAddr is still updated.
	 */
	private synchronized void SendDatatoRemoteDevcie(String remoteIP, String action) {
		IDFLog.d(TAG, "SendDatatoRemoteDevcie: " + action);
		if (gSocket == null) {
			IDFLog.d(TAG, "gSocket is null will to creat...");
			creatDatagramSocket();
		}

		// Until a public call has set an entity, defaults are used: protocol http, port 1234 and
		// remoteIP as the play IP.
		if (playUrlEntity == null) {
			playUrlEntity = new PlayUrlEntity();
			playUrlEntity.setPlayIp(remoteIP);
		}

		ScreenCommand cmd = null;
		if ("handshake".equals(action)) {
			HandshakeScreenEntity handshakeScreenEntity = new HandshakeScreenEntity(
					playUrlEntity.getPlayPort(), playUrlEntity.getProtocol(),
					"unicast", "ts", "720p", 1536);
			cmd = new ScreenCommand("handshake", false,
					handshakeScreenEntity);
		} else if ("start".equals(action)) {
			StartScreenEntity startScreenEntity = new StartScreenEntity(
					playUrlEntity.toString(), "h.264", "aac", "720p",
					1536);
			cmd = new ScreenCommand("start", false,
					startScreenEntity);
		} else if ("stop".equals(action)) {
			StopScreenEntity stopScreenEntity = new StopScreenEntity(null,
					playUrlEntity.toString());
			cmd = new ScreenCommand("stop", false, stopScreenEntity);
		}

		try {
			// mSendAddr is kept because HandleReceive replies to the last address sent to, not to
			// the sender of the incoming packet.
			mSendAddr = InetAddress.getByName(remoteIP);
		} catch (UnknownHostException e) {
			IDFLog.e(TAG, "InetAddress mSendAddr Exception");
			e.printStackTrace();
			return;
		}

		if (cmd != null) {
			try {
				byte[] data = cmd.toBytes();

				// The datagram carries the whole encoded command. MSG_SEND is posted only after
				// send() returns without error.
				mSendPacket = new DatagramPacket(data, data.length, mSendAddr,
						PORT);
				gSocket.send(mSendPacket);
				sendMsg(MSG_SEND, cmd);
				IDFLog.d(TAG, "send action = " + cmd.getAction());

			} catch (IOException e) {
				IDFLog.e(TAG, "gSocket Send Data Exception");
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private class ReciveThread extends Thread {

		@Override
		public void run() {
			while (true) {
				// A fresh 1024-byte buffer each pass means no bytes are left over from the
				// previous reply. Longer datagrams are truncated to the buffer length.
				byte[] recvBuf = new byte[1024];
				mRecivePkg = new DatagramPacket(recvBuf, recvBuf.length);
				try {
					gSocket.receive(mRecivePkg);
				} catch (IOException e) {
					e.printStackTrace();
				}

				HandleReceive(mRecivePkg);
			}
		}

	}

	private void sendMsg(int what, ScreenCommand cmd) {
		if (mHandler != null) {
			mHandler.obtainMessage(what, cmd).sendToTarget();
		}
	}

	/**
	 * Runs on the receive thread. The synchronized send it calls shares a monitor with callers'
	 * sends, so a reply and a caller's send do not interleave.
	 */
	private void HandleReceive(DatagramPacket mRecivePkg) {
		ScreenCommand cmd = new ScreenCommand();
		try {
			// getData returns the full 1024-byte buffer. getMsgDataBytes extracts the message from
			// it, and a null result means the packet is ignored.
			byte[] data = cmd.getMsgDataBytes(mRecivePkg.getData());
			if (data != null) {
				cmd.dataFromBytes(data);
				sendMsg(MSG_RECEIVE, cmd);

				if ("handshake".equals(cmd.getAction())) {
					HandshakeScreenEntity handshakeScreenEntity = cmd
							.getHandshakeScreenEntity();
					IDFLog.d(TAG, "receive handshake -> "
							+ handshakeScreenEntity.getResult());
					if ("success".equals(handshakeScreenEntity.getResult())) {
						// An http reply gets a start with protocol mmkhttp and the remote device's
						// own address as play IP. Any other protocol gets udp and this device's
						// local IP. Both use port 1234.
						if ("http".equals(handshakeScreenEntity.getProtocol())) {
							SendDatatoRemoteDevcie(mSendAddr.getHostAddress(),
									"start", "mmkhttp",
									mSendAddr.getHostAddress(), 1234);
						} else {
							SendDatatoRemoteDevcie(mSendAddr.getHostAddress(),
									"start", "udp",
									NetTransportUtil.getIpAdress(), 1234);
						}
					} else {
						IDFLog.e(TAG, "handshake failed.");
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		// Only detaches the Handler. The socket and receive thread stay alive for the next
		// CreatUdpSocket caller.
		mHandler = null;
	}
}
