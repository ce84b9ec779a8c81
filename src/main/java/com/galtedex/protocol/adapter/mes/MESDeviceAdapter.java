/*
 * Adapter for devices reached over the MES messaging service, used as a singleton through
 * getInstance. Its constructor creates a MESRequestHander, which registers the incoming-message
 * listener and logs in. searchDeviceWithTimeout then asks for the bound device's status, and
 * handle passes status lists to paser, which reports the bound device online. Outgoing protocol
 * commands leave through send as MSI messages addressed to the remote JID. Inbound protocol data
 * from the current device refreshes its online deadline and goes to the client request listener.
 * connect and disconnect only notify the connect listener.
 */
package com.galtedex.protocol.adapter.mes;

import com.galtedex.mes.androidsdk.MSInteractive;
import com.galtedex.mes.androidsdk.MessagePush;
import com.galtedex.mes.androidsdk.UsersChat;
import com.galtedex.mes.bean.OnlineUserInfo;
import com.galtedex.mes.controller.ChatManager;
import com.galtedex.mes.controller.UserManager;
import com.galtedex.mes.util.Friends;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.DeviceAdapter;
import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.KeyCodeType;
import com.galtedex.protocol.enums.ProtocolType;
import com.galtedex.protocol.enums.TerminalType;
import com.galtedex.protocol.util.IDFProtocolData;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.ILog;
import com.galtedex.util.Log;

import java.util.List;

public class MESDeviceAdapter extends DeviceAdapter {

	private static MESDeviceAdapter gAdapter = null;

	private IDFDevice mLocalDevice = null;

	private MESRequestHander mHandler = null;

	private final UsersChat usersChat = new UsersChat();
	private static UsersChat chat = new UsersChat();
	/**
	 * Used by send to push MSI command messages.
	 */
	private static MSInteractive ms = new MSInteractive();
	private static MessagePush push = new MessagePush();
	private final String TO_MES = "server@messaging.example";

	/**
	 * Fixed device entry whose ID, host and name are all the TO_MES JID.
	 */
	private final IDFDevice MES_DEVICE = new IDFDevice(0, TO_MES, null, TO_MES,
			TO_MES, null);

	private MESDeviceAdapter() {
		mHandler = new MESRequestHander(this);
		ILog.print(Log.VERBOSE, ILog.getTAG(), "mHandler:" + mHandler);
	}

	public void setLocalDevice(IDFDevice local) {
		mLocalDevice = local;
	}

	public void start() {
	}

	public void stop() {
	}

	/**
	 * 登录MES服务器，并查询绑定设备的在线状态
	 */
	public void searchDeviceWithTimeout(final int timeout) {
		// Does nothing while MES is disabled in the device-list config. The status query is
		// skipped when no bound device number is configured.
		if (DeviceListManager.mConfig.getMesEnabled()) {

			UserManager.getInstance().login();
			if (!IDFTextUtil.isNull(Client.getConfig().getBindDeviceNo())) {
				ChatManager.getInstance().querySpecifyStatus(
						UserManager.getInstance().getJID(),
						Client.getConfig().getBindDeviceNo());
			}
		}
	}

	/**
	 * Reports a device online only when the user part of its JID equals the bound device number.
	 * Client type "ANDROID" maps to ABOX with ANDROID key codes; any other type stays LBOX with
	 * GALTEDEX key codes.
	 */
	public void paser(String str) {
		if (str == null) {
			return;
		}
		if (!DeviceListManager.mConfig.getMesEnabled()) {
			return;
		}
		Friends friends = new Friends();
		friends.paser(str);

		KeyCodeType code = KeyCodeType.GALTEDEX;
		TerminalType type = TerminalType.LBOX;
		if (friends.getClientType().equals("ANDROID")) {
			type = TerminalType.ABOX;
			code = KeyCodeType.ANDROID;
		}
		// The device's ID, host and name are all its full JID.
		IDFDevice remote = new IDFDevice(1, friends.getJid(), type,
				friends.getJid(), friends.getJid(), ProtocolType.MSI_MES, code);
		if (mOnDeviceSearchListener != null) {
			// Only the part before "@" is compared. For example, "1234@host" splits to "1234",
			// which is reported only when the bound device number is "1234".
			String[] jid = friends.getJid().split("@");
			if (!IDFTextUtil.isNull(jid) && jid[0].equals(Client.getConfig().getBindDeviceNo())) {
				mOnDeviceSearchListener.onDeviceOnline(remote);
			}
		}
	}

	public boolean connect(IDFDevice remote) {
		// No network step is taken. A non-null remote yields true after the listener is notified.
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
		if (DeviceListManager.mConfig.getMesEnabled()) {
			IDFProtocolData request = (IDFProtocolData) req;
		
			// Only commands whose value does not exceed HEARTBEAT's are forwarded, and req must be
			// an IDFProtocolData. The result is true only when the command is sent.
			if (request.getCmd().getValue()<=Cmd.HEARTBEAT.getValue()) {
				
			
				// Sends from the logged-in user's JID to remote.getDeviceID(), which for MES
				// devices is the remote JID, carrying the request's text encoding.
				ms.sendMSICmdMessage(UserManager.getInstance().getJID(),
						remote.getDeviceID(), request.coding());
				return true;
			}
		}

		return false;
	}

	public void handle(IDFDevice remote, Object req) {
		if (req == null) {
			ILog.print(Log.INFO, ILog.getTAG(),
					"handle data not process because req is NULL.");
			return;
		}
		// A status list arrives with no remote device, and each entry is parsed as one friend's
		// status.
		if (remote == null && req instanceof OnlineUserInfo) {
			List<String> list = ((OnlineUserInfo) req).getStatus();
			if (list.size() > 0) {
				for (String status : list) {
					paser(status);
				}
			}
		} else if (req instanceof IDFProtocolData) {
			// Protocol data is acted on only when its device ID matches the current device; other
			// senders are ignored.
			IDFDevice curremt = Client.getInstance().getCurrentDevice();
			if (curremt != null
					&& curremt.getDeviceID().equals(remote.getDeviceID())) {
				// Pushes the device's online deadline to now plus the configured TTL. For example,
				// with a TTL of 30000, data received at time T keeps the device online until
				// T+30000.
				Client.getInstance()
						.getDeviceListManager()
						.deviceOnlineMap
						.put(remote.getDeviceID(),
								System.currentTimeMillis()
										+ DeviceListManager.mConfig.getTtl());
				IDFProtocolData request = (IDFProtocolData) req;
				mClientRequestListener.onSendData(curremt, request.coding(),
						request.getCmd());
			}
		} else {
			ILog.print(Log.VERBOSE, ILog.getTAG(),
					"handle data failed: req is UNKNOWN type.");
		}
	}

	public static DeviceAdapter getInstance() {
		// The first call builds the adapter, and with it the handler that logs in.
		if (gAdapter == null) {
			gAdapter = new MESDeviceAdapter();
		}
		return gAdapter;
	}

	public void disconnect(IDFDevice remote) {
		// Nothing is closed; the connect listener is only told of the drop.
		if (remote == null) {
			return;
		}
		if (mOnDeviceConnectListener != null) {
			mOnDeviceConnectListener.onConnectDrop(remote);
		}
	}
}
