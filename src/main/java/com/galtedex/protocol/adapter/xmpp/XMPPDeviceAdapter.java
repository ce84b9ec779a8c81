/*
 * Connects the device stack to an XMPP chat. One lazily built adapter owns an XMPPRequestHander
 * that logs in, sends encoded IDFProtocolData and passes incoming chat bodies back into handle.
 * Outgoing requests go through send, which first starts a login when the shared connection exists
 * but is not authenticated. An incoming CONNECT reply becomes a device-online event and may
 * replace the static remote device. Any other command is passed to the client listener only when
 * it belongs to the current device. The static remote device is read and written by this adapter,
 * its handler and Client.
 */
package com.galtedex.protocol.adapter.xmpp;

import com.galtedex.protocol.adapter.udp.UDPDeviceAdapter;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.ClientRequestListener;
import com.galtedex.protocol.core.DeviceAdapter;
import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.CmdType;
import com.galtedex.protocol.enums.ProtocolType;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.protocol.util.IDFProtocolData;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.ILog;
import com.galtedex.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smackx.packet.Version;

public class XMPPDeviceAdapter extends DeviceAdapter {

	/** xmpp 远端设备的ID设备信息 **/
	public static IDFDevice mRemoteDevice = null;
	/** 基于xmpp协议交互的单例适配器 **/
	private static XMPPDeviceAdapter gAdapter = null;
	/** xmpp处理者 **/
	private XMPPRequestHander mHandler = null;
	
	/**
	 * Private, so instances come only from getInstance; the handler keeps a reference back to this
	 * adapter so chat messages can reach handle.
	 */
	private XMPPDeviceAdapter(){
		mHandler = new XMPPRequestHander(this);
		ILog.print(Log.VERBOSE, ILog.getTAG(), "mHandler:" + mHandler);
	}

	/**
	 * @Title: setRequestListener
	 * @Description: 设置Client对象中事件监听
	 * @param l
	 *            参数
	 * @return void 返回类型
	 */
	@Override
	public void setRequestListener(ClientRequestListener l) {
	
		// Kept here for handle's onSendData call and also given to the handler, which reports
		// login results through it.
		mClientRequestListener = l;
		mHandler.setRequestListener(l);
	}

	/**
	 * 
	 * @Title: setRemoteDevice
	 * @Description: 设置当前建立进行交互的远端设备ID
	 * @param remote
	 *            参数
	 * @return void 返回类型
	 */
	public void setRemoteDevice(IDFDevice remote) {
		mRemoteDevice = remote;
	}
	
	public void login() {
		
		// Credentials are read from the shared config on every call, so a config swapped by
		// Client.setConfig applies to the next login; the handler logs in on its own thread and
		// this returns at once.
		mHandler.login(DeviceListManager.mConfig.getXmppClientUserName(), DeviceListManager.mConfig.getXmppClientPassword());
	}
	
	public void loginOff() {
		
		mHandler.logOut();
	}

	@Override
	public boolean send(IDFDevice remote, Object req) {
		
		if(mHandler != null) {
			// The constructor is private and only getInstance calls it, so this yields the same
			// object as this.
			XMPPDeviceAdapter adapter = (XMPPDeviceAdapter)XMPPDeviceAdapter.getInstance();
			// A login starts only when a connection object exists but is not authenticated. Login
			// and sendRequest each start their own thread, so nothing orders the two.
			if (XMPPConnectionUtils.connection != null && !XMPPConnectionUtils.connection.isAuthenticated() && adapter != null) {
				
				adapter.login();
			} 
			// The cast requires req to be an IDFProtocolData; remote is not read, and the chat
			// always targets the configured device address.
			mHandler.sendRequest((IDFProtocolData)req);
		}
		// Returns true in every case, including a null handler; failures on the send thread are
		// only logged.
		return true;
	}

	@Override
	protected void handle(IDFDevice remote, Object response) {
	
		if (response == null) {
			
			ILog.print(Log.VERBOSE,ILog.getTAG(),"handle data not process because remote is NULL or req is NULL.");
			return ;
		} else {
			String responseStr = response.toString();
			try {
				// The chat body is parsed as text-encoded IDFProtocolData; a parse failure or any
				// later exception lands in the catch below and is only logged.
				IDFProtocolData requestData = IDFProtocolData.decoding(responseStr);
				if (requestData.getCmd() == Cmd.CONNECT) {
					// Client.searchDeviceWithTimeout stores the CONNECT deadline here; the reply
					// is used only when this value passes the isNull check and a search listener
					// is set, otherwise it is dropped.
					Long timeOut = Client.getInstance().getDeviceListManager().timeOutMap.get(Cmd.CONNECT);
				
					// 连接成功
					if (mOnDeviceSearchListener != null && !IDFTextUtil.isNull(timeOut)) {
					
						// Builds the device from the reply parameters with the UDP adapter's
						// parser, using the configured XMPP device address as host; a null result
						// leaves mRemoteDevice as it was but is still reported online.
						IDFDevice device = UDPDeviceAdapter.paramJSon(requestData.getParam(), DeviceListManager.mConfig.getXmppDeviceAddress(),ProtocolType.MSI_XMPP);
						if(device != null){
							mRemoteDevice = device;
						}
						if (mOnDeviceSearchListener != null)
							mOnDeviceSearchListener.onDeviceOnline(device);
					}
				} else {

					// Client.getCurrentDevice also calls connectToDevice, so every non-CONNECT
					// reply triggers a connect on the current device.
					IDFDevice currentDevice = Client.getInstance()
							.getCurrentDevice();
					// Replies are dropped unless the current device has remote's ID; with a
					// current device present and remote null this throws, and the catch logs it.
					if (currentDevice == null || !currentDevice.getDeviceID()
							.equals(remote.getDeviceID())) {
						return;
					}
					// Pushes the device's online deadline to the current time plus the configured
					// ttl.
					Client.getInstance()
							.getDeviceListManager()
							.deviceOnlineMap
							.put(remote.getDeviceID(),System.currentTimeMillis() + DeviceListManager.mConfig.getTtl());

					// Forwards the re-encoded data, not the raw body, together with its command.
					mClientRequestListener.onSendData(remote,
							requestData.coding(), requestData.getCmd());
				}
			} catch (Exception e) {

				ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
			}
		}		
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	/**
	 * Does no network work: a non-null device is reported connected to the listener at once and
	 * true is returned; null gives false and no callback.
	 */
	@Override
	public boolean connect(IDFDevice remote) {
	
		boolean r = true;
		if(remote == null) {
			
			r = false;
		} else {
	
			if(mOnDeviceConnectListener != null) {

				mOnDeviceConnectListener.onConnected(remote);
			}
		}

		return r;
	}

	/**
	 * Builds the adapter, and with it its handler, on the first call and returns that object
	 * afterwards.
	 */
	public static DeviceAdapter getInstance() {
		
		if(gAdapter == null) {
			
			gAdapter = new XMPPDeviceAdapter();
		} 
		return gAdapter;
	}

	/**
	 * Only notifies the connect listener; the XMPP session and chat stay open until loginOff.
	 */
	@Override
	public void disconnect(IDFDevice remote) {
	
		if (remote == null)
			return;
		if(mOnDeviceConnectListener != null) {

			mOnDeviceConnectListener.onConnectDrop(remote);
		}
	}

	/**
	 * When XMPP is enabled, sends one CONNECT request to the configured device address carrying
	 * this client's version, device ID, terminal type and name; timeOut is not read here.
	 */
	@Override
	public void searchDeviceWithTimeout(int timeOut) {

		if(! DeviceListManager.mConfig.getXmppEnabled()) {
		
			return;
		}
		
		IDFConfig config = Client.getConfig();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("Version",new Version().getVersion());
		paramMap.put("DeviceID", config.getDeviceID());
		paramMap.put("TerminalType",config.getTerminalType().getValue());
		paramMap.put("DeviceName", config.getDeviceName());
	
		IDFProtocolData req = new IDFProtocolData(Cmd.CONNECT,	CmdType.REQUEST, System.currentTimeMillis(),paramMap);
		// remote is null; send does not use it, and the handler targets the configured device
		// address.
		send(null, req);
	}
}
