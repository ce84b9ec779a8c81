/*
 * Adapter for devices on the local network over UDP, used as a singleton through getInstance.
 * Discovery runs on a short-lived thread. It broadcasts a CONNECT request from a discovery socket,
 * then reads replies until the timeout. Each CONNECT reply becomes a device via paramJSon and is
 * reported to the search listener. Regular traffic goes through a UDPRequestHandler on its own
 * thread. That handler owns a separate socket bound to the client port, sends requests for send,
 * and calls handle for replies from the current device. start launches that thread and stop ends
 * it.
 */
package com.galtedex.protocol.adapter.udp;

import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.DeviceAdapter;
import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.CmdType;
import com.galtedex.protocol.enums.KeyCodeType;
import com.galtedex.protocol.enums.ProtocolType;
import com.galtedex.protocol.enums.TerminalType;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.protocol.util.IDFProtocolData;
import com.galtedex.protocol.util.VersionInfo;
import com.galtedex.util.ILog;
import com.galtedex.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * UDP通信装饰器类
 */
public class UDPDeviceAdapter extends DeviceAdapter {

	private static UDPDeviceAdapter gAdapter = null;

	/**
	 * Used only for discovery, separate from the handler's socket.
	 */
	private DatagramSocket mSocket = null;

	private IDFDevice mLocalDevice = null;

	private UDPRequestHandler mHandler = null;

	private Thread mRequestHandlerThread = null;

	private UDPDeviceAdapter() {
		mHandler = new UDPRequestHandler(this);
		ILog.print(Log.VERBOSE, ILog.getTAG(), "mHandler:" + mHandler);
		// The thread is created here but runs only once start() is called. Calling start() twice
		// on the same Thread throws IllegalThreadStateException.
		mRequestHandlerThread = new Thread(mHandler);
		ILog.print(Log.VERBOSE, ILog.getTAG(), "mRequestHandlerThread:" + mRequestHandlerThread);
	}

	public void setLocalDevice(IDFDevice local) {
		mLocalDevice = local;
	}

	public void start() {
		if (mRequestHandlerThread != null) {
			mRequestHandlerThread.start();
		}
	}

	/**
	 * Sets the handler's finish flag and closes the search socket. The thread is not
	 * interrupted.
	 */
	public void stop() {
		if (mRequestHandlerThread != null) {
			// finish() also closes the handler's socket, which makes its pending receive return.
			mHandler.finish();
		}
		if (mSocket != null) {
			mSocket.close();
		}
	}

	/**
	 * 在后台线程中广播查找设备指令，并在超时时间内接收远程设备的应答
	 */
	public void searchDeviceWithTimeout(final int timeout) {
		if (DeviceListManager.mConfig.getUdpEnabled()) {
			// Each search runs off the caller's thread. Because searchRemoteDevices and
			// getRemoteDevices are synchronized, overlapping searches on the shared socket run one
			// after another.
			new Thread() {
				@Override
				public void run() {
					if (searchRemoteDevices()) {
						getRemoteDevices(timeout);
					}
				}
			}.start();
		}
	}

	// 因为UDP通信是非连接的，此处只通知连接监听器
	public boolean connect(IDFDevice remote) {
		boolean result = false;

		if (remote == null) {
			return result;
		}

		if (mOnDeviceConnectListener != null) {
			mOnDeviceConnectListener.onConnected(remote);
		}
		result = true;
		return result;
	}

	public boolean send(IDFDevice remote, Object req) {
		// sendRequest returns true for every call, so false appears only when no handler exists.
		return mHandler != null ? mHandler.sendRequest(remote, req) : false;
	}

	protected void handle(IDFDevice remote, Object req) {
		// Unlike the MES adapter, a null remote is rejected here.
		if (req == null || remote == null) {
			ILog.print(Log.INFO, ILog.getTAG(), "handle data not process because remote is NULL or req is NULL.");
			return;
		}

		if (req instanceof IDFProtocolData) {
			IDFDevice curremt = Client.getInstance().getCurrentDevice();
			// Only data from the current device counts. Its online deadline becomes now plus the
			// TTL before the data is passed on.
			if (curremt != null && curremt.getDeviceID().equals(remote.getDeviceID())) {
				Client.getInstance().getDeviceListManager().deviceOnlineMap
						.put(remote.getDeviceID(), System.currentTimeMillis() + DeviceListManager.mConfig.getTtl());
				IDFProtocolData request = (IDFProtocolData) req;
				mClientRequestListener.onSendData(curremt, request.coding(), request.getCmd());
			}
		} else {
			ILog.print(Log.VERBOSE, ILog.getTAG(), "handle data failed: req is UNKNOWN type.");
		}
	}

	public static DeviceAdapter getInstance() {
		if (gAdapter == null) {
			gAdapter = new UDPDeviceAdapter();
		}
		return gAdapter;
	}

	private boolean createSocket() {
		boolean result = false;

		// The socket is created once and reused by later searches until stop() closes it. It is
		// unbound, so the first send binds it to an ephemeral port, and the replies arrive there.
		if (mSocket == null || mSocket.isClosed()) {
			try {
				// Address reuse must be set before binding, so the socket is created unbound.
				mSocket = new DatagramSocket(null);
				mSocket.setReuseAddress(true); // reuse socket for same ip and
												// port
			} catch (IOException e) {
				ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
				mSocket = null;
				return result;
			}
		}

		if (mSocket != null) {
			result = true;
		}
		return result;
	}

	// 发送搜索远程设备
	private synchronized boolean searchRemoteDevices() {
		boolean result = false;

		if (!DeviceListManager.mConfig.getUdpEnabled()) {
			return result;
		}

		if (!createSocket()) {
			return result;
		}

		// Describes this client using the version plus the device ID, terminal-type code and name
		// from the client config.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		IDFConfig config = Client.getConfig();
		paramMap.put("Version", (new VersionInfo()).getVersion());
		paramMap.put("DeviceID", config.getDeviceID());
		paramMap.put("TerminalType", config.getTerminalType().getValue());
		paramMap.put("DeviceName", config.getDeviceName());

		IDFProtocolData req = new IDFProtocolData(Cmd.CONNECT, CmdType.REQUEST, System.currentTimeMillis(), paramMap);
		ILog.print(Log.INFO, req.coding());
		byte[] msg = req.coding().getBytes();
		if (msg == null) {
			return result;
		}

		try {
			// Host and port come from config. If the host name cannot be resolved, false is
			// returned and nothing is sent.
			DatagramPacket data = new DatagramPacket(msg, msg.length,
					InetAddress.getByName(DeviceListManager.mConfig.getUdpBroadCastHost()),
					DeviceListManager.mConfig.getUdpBroadCastPort());
			mSocket.send(data);
		} catch (UnknownHostException e) {
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
			return result;
		} catch (IOException e) {
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
			return result;
		}

		result = true;
		return result;
	}

	// 获取远程设备
	private synchronized void getRemoteDevices(int timeout) {
		String str;
		// endTime is updated only after a packet is handled, while SO_TIMEOUT bounds each receive
		// separately. For example, with timeout 3000, a reply at 2500 ms keeps the loop going. The
		// next receive can then wait up to another 3000 ms before its timeout exception ends the
		// search.
		long startTime = System.currentTimeMillis();
		long endTime = startTime;

		try {
			mSocket.setSoTimeout(timeout);
		} catch (SocketException e) {
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
		}

		// Longer datagrams are cut to this 500-byte buffer, which is reused for every packet.
		byte[] buffer = new byte[500];
		while ((endTime - startTime) < timeout) {
			try {
				DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
				mSocket.receive(datagram);
				// If UDP is disabled mid-search, the search ends at the next packet without
				// reporting it.
				if (DeviceListManager.mConfig.getUdpEnabled()) {
					str = new String(datagram.getData(), 0, datagram.getLength());
					IDFProtocolData requestData = IDFProtocolData.decoding(str);
					if (requestData != null) {
						// Only CONNECT replies become devices; other decoded packets just advance
						// endTime.
						if (requestData.getCmd() == Cmd.CONNECT) {
							String param = requestData.getParam();
							String host = datagram.getAddress().getHostAddress();
							// The host comes from the datagram's source address.
							IDFDevice remote = paramJSon(param, host, ProtocolType.MSI_UDP);
							if (mOnDeviceSearchListener != null) {
								mOnDeviceSearchListener.onDeviceOnline(remote);
							}
						}
					}
					endTime = System.currentTimeMillis();
				} else {
					return;
				}
			} catch (Exception e) {
				ILog.print(Log.ERROR, ILog.getTAG(),
						"found device time out end time:" + System.currentTimeMillis() + "/" + e.toString());
				break;
			}
		}
		ILog.print(Log.VERBOSE, ILog.getTAG(), "<<<<<<<<<<<<<< Search Device end >>>>>>>>>>>>>>>>>");
	}

	public void disconnect(IDFDevice remote) {
		if (remote == null) {
			return;
		}
		if (mOnDeviceConnectListener != null) {
			// Only the listener is notified; the discovery socket stays open.
			mOnDeviceConnectListener.onConnectDrop(remote);
		}
	}

	/**
	 * Every field is optional: missing or mistyped entries keep version 1.0, an empty ID and name,
	 * UNKNOWN terminal type and GALTEDEX key codes. The host comes from the packet source, not the
	 * payload. Returns null when the text cannot be parsed.
	 */
	public static IDFDevice paramJSon(String param, String host, ProtocolType protocolType) {
		IDFDevice remote = null;
		try {
			JSONTokener jsonParser = new JSONTokener(param);
			Object value = jsonParser.nextValue();
			// Parsed values other than a JSON object, such as an array or a number, leave remote
			// null.
			JSONObject jsonValue = value instanceof JSONObject ? (JSONObject) value : null;
			if (null != jsonValue) {
				double version = 1.0;
				String deviceID = "";
				TerminalType terminalType = TerminalType.UNKNOWN;
				String deviceName = "";
				KeyCodeType keyCodeType = KeyCodeType.GALTEDEX;

				try {
					version = jsonValue.getDouble("Version");
				} catch (JSONException e) {
				}
				try {
					deviceID = jsonValue.getString("DeviceID");
				} catch (JSONException e) {
				}
				try {
					terminalType = TerminalType.getTerminalType(jsonValue.getInt("TerminalType"));
				} catch (JSONException e) {
				}
				try {
					deviceName = jsonValue.getString("DeviceName");
				} catch (JSONException e) {
				}
				try {
					keyCodeType = KeyCodeType.getKeyCodeType(jsonValue.getInt("KeyCodeType"));
				} catch (JSONException e) {
				}
				// In the constructor, the name comes before the ID, and the host comes from the
				// packet source.
				remote = new IDFDevice(version, deviceName, terminalType, deviceID, host, protocolType);
				remote.setKeyCodeType(keyCodeType);
				ILog.print(Log.VERBOSE, ILog.getTAG(),
						"Found remote device(ip:" + host + ",version:" + version + ",deviceName:" + deviceName
								+ ",terminalType:" + terminalType + ",deviceID:" + deviceID + ",keyCodeType:"
								+ keyCodeType + ")");
			}
		} catch (JSONException e) {
			remote = null;
		}
		return remote;
	}
}
