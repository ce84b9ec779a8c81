/*
 * Runnable that owns the UDP socket for regular traffic with the connected device. run binds a
 * socket to the configured client port, then receives one datagram per handleRequest call. Decoded
 * data reaches the adapter's handle only when it comes from the current device's host and that
 * device is at least CONNECTING. sendRequest sends encoded protocol data from the same socket to
 * the device host at the configured server port. finish sets the stop flag and closes the socket.
 */
package com.galtedex.protocol.adapter.udp;

import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.util.IDFProtocolData;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.ILog;
import com.galtedex.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 实现对远程主机的请求发送及接收数据
 */
public class UDPRequestHandler implements Runnable {
	private UDPDeviceAdapter mAdapter = null;

	/**
	 * Marked volatile so the loop sees a finish() call made from another thread.
	 */
	private volatile boolean mFinished = false;

	/**
	 * Stays null until run binds it in init, so sends made earlier return false.
	 */
	private DatagramSocket mSocket = null;

	public UDPRequestHandler(UDPDeviceAdapter adapter) {
		mAdapter = adapter;
		mFinished = false;
	}

	private boolean init() {
		boolean result = false;

		try {
			mSocket = new DatagramSocket(null);
			mSocket.setReuseAddress(true); // reuse socket for same ip and port
			InetSocketAddress socketAddress = new InetSocketAddress(DeviceListManager.mConfig.getUdpClientPort());
			// If binding throws, mSocket is left null and run exits without looping.
			mSocket.bind(socketAddress);
		} catch (SocketException e) {
			ILog.print(Log.ERROR, ILog.getTAG(), e);
			mSocket = null;
			return result;
		}

		if (mSocket != null) {
			result = true;
		}
		return result;
	}

	public void finish() {
		mFinished = true;
		DatagramSocket socket = mSocket;
		if (socket != null) {
			// Closing makes a receive blocked in handleRequest throw a SocketException, which is
			// logged. The loop then sees mFinished and exits.
			socket.close();
		}
	}

	private synchronized boolean syncSendRequest(IDFDevice remote, Object req) {
		boolean result = false;

		// Returns false before run has bound the socket or when the device has no host.
		if ((mSocket == null) || IDFTextUtil.isNull(remote.getHost())) {
			return result;
		}

		InetAddress remoteAddress = null;
		try {
			remoteAddress = InetAddress.getByName(remote.getHost());
		} catch (UnknownHostException e) {
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
			return result;
		}

		// Requests of any other type are not sent and give false.
		if (req instanceof IDFProtocolData) {
			IDFProtocolData request = (IDFProtocolData) req;
			byte[] msg = request.coding().getBytes();

			if (msg != null && msg.length > 0) {
				// 发送指令
				ILog.print(Log.INFO, ILog.getTAG(),
						remoteAddress + ":" + DeviceListManager.mConfig.getUdpServPort() + " " + request.coding());
				// The destination is the device host at the configured server port, while this
				// socket is bound to the client port.
				DatagramPacket pack = new DatagramPacket(msg, msg.length, remoteAddress,
						DeviceListManager.mConfig.getUdpServPort());
				try {
					mSocket.send(pack);
					result = true;
				} catch (IOException e1) {
					ILog.print(Log.ERROR, e1.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * 发送请求到对应的设备；只发送指令，不监听指令的发送结果，总是返回true
	 */
	public boolean sendRequest(IDFDevice remote, Object request) {
		// The send result is discarded.
		syncSendRequest(remote, request);
		return true;
	}

	private void handleRequest() {
		try {
			if (mSocket == null) {
				ILog.print(Log.VERBOSE, ILog.getTAG(), "handleRequest():mSocket == null");
				return;
			}

			// A fresh 2048-byte buffer is used for each datagram; longer datagrams are truncated.
			byte[] buf = new byte[2048];
			DatagramPacket datagram = new DatagramPacket(buf, buf.length);
			mSocket.receive(datagram);
			String host = datagram.getAddress().getHostAddress();
			String str = new String(datagram.getData(), 0, datagram.getLength());
			IDFProtocolData req = IDFProtocolData.decoding(str);
			ILog.print(Log.INFO, ILog.getTAG(),
					"receive data from " + host + ":" + datagram.getPort() + " " + str);

			if (mAdapter == null) {
				return;
			}

			if (req == null) {
				return;
			}

			IDFDevice currentDevice = Client.getInstance().getCurrentDevice();
			// Data from any host other than the current device's, or arriving while its status is
			// below CONNECTING, is dropped after logging.
			if ((currentDevice != null) && (host.equals(currentDevice.getHost())
					&& (currentDevice.getConnectionStatus().getValue() >= ConnectionStatus.CONNECTING.getValue()))) {
				mAdapter.handle(currentDevice, req);
			}
		} catch (SocketException e) {
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
		} catch (IOException e) {
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
		} catch (Exception e) {
			// Other exceptions, such as a failure while decoding, are logged under a "timeout:"
			// label, and the loop continues.
			ILog.print(Log.ERROR, ILog.getTAG(), "timeout:" + e.getMessage());
		}
	}

	public void run() {
		if (!DeviceListManager.mConfig.getUdpEnabled()) {
			return;
		}
		if (!init()) {
			return;
		}

		// No SO_TIMEOUT is set on this socket, so each receive blocks until a datagram arrives or
		// finish() closes the socket.
		while (!mFinished) {
			if (DeviceListManager.mConfig.getUdpEnabled()) {
				handleRequest();
			} else {
				// UDP turned off after the thread started: wait for it instead of spinning.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		if (mSocket != null) {
			mSocket.close();
		}
	}
}
