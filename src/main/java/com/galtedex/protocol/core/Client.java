/*
 * Central entry point for the device protocol: a lazily built singleton that registers the UDP,
 * XMPP and MES adapters with the shared Stack and forwards listeners, searches, connects and
 * commands to it. getConfig reads the configuration from a serialized file, and setConfig saves
 * it, swaps DeviceListManager's shared config and logs in again when account settings change. A
 * command goes to the current device's own adapter after a deadline for it is stored in the device
 * list manager's timeout map; status polling does the same on a daemon timer. When
 * MyApplication.packageType.isTjbtn() holds, mContext must be set before getConfig first runs.
 */
package com.galtedex.protocol.core;

import android.content.Context;
import android.util.Log;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.PreferencesHelper;
import com.galtedex.dvbott.util.Session;
import com.galtedex.mes.controller.UserManager;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.adapter.mes.MESDeviceAdapter;
import com.galtedex.protocol.adapter.udp.UDPDeviceAdapter;
import com.galtedex.protocol.adapter.xmpp.XMPPConnectionUtils;
import com.galtedex.protocol.adapter.xmpp.XMPPDeviceAdapter;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.CmdType;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.enums.ProtocolType;
import com.galtedex.protocol.enums.TerminalType;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.protocol.util.IDFProtocolData;
import com.galtedex.protocol.util.VersionInfo;
import com.galtedex.util.IDFSerializable;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.ILog;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class Client implements RemoteAction
{
	/**
	 * Set from outside; getConfig reads resources and preferences through it, and init registers
	 * it with the stack when it implements the listener interfaces.
	 */
	public static Context mContext;

	/** Client单例 **/
	private static volatile Client gClient = null;
	/** 协议交互栈 **/
	private Stack mStack = null;
	/**
	 * Set together with mTask by syncStatusWithRepeats and cleared by stopSyncStatus;
	 * isSyncingStatus needs both.
	 */
	private Timer mTimer = null;
	private TimerTask mTask = null;

	private Client() {

		init();
	}

	/**
	 * Builds a new config on each call: reads the serialized file, falls back to a default config
	 * on any read error, and puts in a random UUID when no device ID is stored. A generated ID is
	 * not saved here, so without a saved config each call yields a different ID.
	 */
	public static IDFConfig getConfig()
	{
		IDFConfig config;
		try
		{
			config = (IDFConfig) IDFSerializable.readObject(new File(
					IDFConfig.configPath));
		} catch (Exception e)
		{
			Log.e("Client", "oops", e);
			config = new com.galtedex.protocol.util.IDFConfig();
		}
		if (IDFTextUtil.isNull(config.getDeviceID()))
		{
			config.setDeviceID(UUID.randomUUID().toString());
		}

		if (MyApplication.packageType.isTjbtn())
		{
			try
			{
				PreferencesHelper prefHelper = new PreferencesHelper(mContext,
						"serverAddr");
				String xmppAddr = prefHelper.getValue("xmppServerAddr",
						mContext.getString(R.string.xmpp_server_addr));
				// The stored value must be host:port, e.g. "srv:5222" gives "srv" and 5222.
				// Without a colon, index 1 throws before anything is set. A non-numeric port makes
				// parseInt throw after the host is already set. Both are caught below.
				String[] xmppAddrs = xmppAddr.split(":");
				String xmppServerAddr = xmppAddrs[0];
				String xmppServerPort = xmppAddrs[1];
				String friendServerAddr = prefHelper.getValue(
						"friendServerAddr",
						mContext.getString(R.string.friend_server_addr));
				config.setMesUserIp(xmppServerAddr);
				config.setMesUserPORT(Integer.parseInt(xmppServerPort));
				config.setMesScanOnlineFriendsAddr(friendServerAddr);
				config.setBindDeviceNo(Session.getInstance().getDeviceNo());
			} catch (Exception e)
			{
				Log.e("Client", "配置地址格式错误！！！", e);
			}
		}

		return config;
	}

	/**
	 * Returns at once; the thread creates or updates the static XMPP remote device with the new
	 * address, swaps the shared config, writes it to the config file and then compares old and new
	 * to decide on logins. Any failure, the write included, is only logged.
	 */
	public static void setConfig(final IDFConfig config) {

		new Thread() {
			public void run()
			{

				try
				{
					VersionInfo info = new VersionInfo();
					if (XMPPDeviceAdapter.mRemoteDevice == null)
					{
						IDFDevice xmppRemote = new IDFDevice(info.getVersion(),
								config.getDeviceName(),
								TerminalType.UNKNOWN, config.getDeviceID(),
								config.getXmppDeviceAddress(),
								ProtocolType.MSI_XMPP);
						XMPPDeviceAdapter.mRemoteDevice = xmppRemote;
					} else
					{

						XMPPDeviceAdapter.mRemoteDevice.setHost(config
								.getXmppDeviceAddress());
					}

					IDFConfig oldConfig = DeviceListManager.mConfig;
					// Swapped before the login checks, so login reads the new credentials from
					// DeviceListManager.mConfig.
					DeviceListManager.mConfig = config;
					IDFSerializable.writeObject(config,
							IDFConfig.configPath);

					checkSwitchingAccount(oldConfig, config);
				} catch (Exception e)
				{

					ILog.print(Log.ERROR, e.getMessage());
				}
			}
		}.start();
	}

	private static void checkSwitchingAccount(IDFConfig oldConfig, IDFConfig config)
	{
		if (config.getXmppEnabled())
		{
			XMPPDeviceAdapter adapter = (XMPPDeviceAdapter) XMPPDeviceAdapter
					.getInstance();
			// An unauthenticated connection always logs in again. Otherwise a new login happens
			// only if the user name, device address, host or port changed. A null oldConfig or a
			// null field throws, and setConfig only logs it.
			if (XMPPConnectionUtils.connection != null
					&& !XMPPConnectionUtils.connection.isAuthenticated())
			{

				if (adapter != null)
				{

					adapter.login();
				}
			} else if (!oldConfig.getXmppClientUserName().equals(
					config.getXmppClientUserName())
					|| !oldConfig.getXmppDeviceAddress().equals(
							config.getXmppDeviceAddress())
					|| !oldConfig.getXmppServerHost().equals(
							config.getXmppServerHost())
					|| oldConfig.getXmppServerPort() != config.getXmppServerPort())
			{

				if (adapter != null)
				{

					adapter.login();
				}
			}
		}

		if (config.getMesEnabled())
		{
			// MES logs in again only when the MES user name differs; a null old name throws, and
			// setConfig logs it.
			if (!oldConfig.getMesClientUserName().equals(
					config.getMesClientUserName()))
			{

				UserManager.getInstance().login();
			}
		}
	}

	public VersionInfo getVersionInfo() {

		VersionInfo info = new VersionInfo();
		return info;
	}

	/**
	 * Double-checked lazy creation; gClient is volatile so other threads see a fully built Client.
	 */
	public static Client getInstance() {

		if (gClient == null) {
			synchronized (Client.class) {
				if (gClient == null) {
					gClient = new Client();
				}
			}
		}
		return gClient;
	}

	/**
	 * Registers the UDP, XMPP and MES adapters, each with its starting device, before starting the
	 * stack.
	 */
	private void init() {
		mStack = Stack.getInstance();
		VersionInfo info = getVersionInfo();
		IDFConfig config = getConfig();

		{
			// 基于UDP交互的当前连接设备
			IDFDevice localDevice = new IDFDevice(info.getVersion(),
					config.getDeviceName(), config.getTerminalType(),
					config.getDeviceID(), "", ProtocolType.MSI_UDP);
			setUDPDevicee(localDevice);
		}

		{
			// The XMPP remote starts with only the configured device address; setConfig and a
			// CONNECT reply update or replace it later.
			IDFDevice xmppRemote = new IDFDevice(0.0, "", TerminalType.UNKNOWN,
					"", config.getXmppDeviceAddress(), ProtocolType.MSI_XMPP);
			setXmppDevicee(xmppRemote);
		}

		{
			// The MES user name goes in the slot that the UDP device above fills with the device
			// ID.
			IDFDevice localDevice = new IDFDevice(0.0, "",
					config.getTerminalType(), config.getMesClientUserName(),
					"", ProtocolType.MSI_MES);

			setMESDevicee(localDevice);
		}
		mStack.start();
		// The app (MyApplication, which idfConfig hands in as mContext) hears of every device
		// change and search and relays them on its event bus.
		if (mContext instanceof OnDeviceChangedListener) {
			setOnDeviceChangedListener((OnDeviceChangedListener) mContext);
		}
		if (mContext instanceof OnDeviceSearchListener) {
			setOnDeviceSearchListener((OnDeviceSearchListener) mContext);
		}
	}

	/**
	 * Each adapter is registered only if its getInstance returns one.
	 */
	private void setUDPDevicee(IDFDevice localDevice)
	{
		UDPDeviceAdapter adapter = (UDPDeviceAdapter) UDPDeviceAdapter
				.getInstance();
		if (adapter != null)
		{
			adapter.setLocalDevice(localDevice);
			mStack.addAdapter(adapter);
		}
	}

	private void setXmppDevicee(IDFDevice xmppRemote)
	{
		XMPPDeviceAdapter adapter = (XMPPDeviceAdapter) XMPPDeviceAdapter
				.getInstance();
		if (adapter != null)
		{
			adapter.setRemoteDevice(xmppRemote);
			mStack.addAdapter(adapter);
		}
	}

	private void setMESDevicee(IDFDevice localDevice)
	{
		MESDeviceAdapter adapter = (MESDeviceAdapter) MESDeviceAdapter
				.getInstance();
		if (adapter != null)
		{
			adapter.setLocalDevice(localDevice);
			mStack.addAdapter(adapter);
		}
	}

	public void setClientRequestListener(ClientRequestListener l) {

		mStack.setClientRequestListener(l);
	}

	public void setOnDeviceChangedListener(OnDeviceChangedListener l) {

		mStack.setOnDeviceChangedListener(l);
	}

	public void setOnDeviceSearchListener(OnDeviceSearchListener l) {

		mStack.setOnDeviceSearchListener(l);
	}

	public DeviceListManager getDeviceListManager() {

		DeviceListManager mDeviceListManager = null;
		if (mStack == null) {
			mDeviceListManager = null;
		} else {
			mDeviceListManager = mStack.getDeviceListManager();
		}
		return mDeviceListManager;
	}

	public List<IDFDevice> getDeviceList() {

		List<IDFDevice> list = null;
		DeviceListManager mDeviceListManager = getDeviceListManager();
		if (mDeviceListManager == null) {
			list = null;
		} else {
			list = mDeviceListManager.getDeviceList();
		}
		return list;
	}

	/**
	 * Not a plain getter: each call first asks the stack to connect the current device, so
	 * isConnected, sendData, the status timer and XMPP reply handling all trigger a connect.
	 */
	public IDFDevice getCurrentDevice() {

		IDFDevice device = null;
		if (mStack == null) {
			device = null;
		} else {
			// 设置为当前设备
			connectToDevice(mStack.getDeviceListManager().getCurrentDevice());
			device = mStack.getDeviceListManager().getCurrentDevice();
		}
		return device;
	}

	public boolean isConnected() {

		IDFDevice device = getCurrentDevice();
		// True only for CONNECTED; a null device or any other status gives false.
		return (device != null ? (device.getConnectionStatus() == ConnectionStatus.CONNECTED ? true
				: false)
				: false);
	}

	/**
	 * Clears the device list, sets auto-connect and stores the CONNECT deadline, e.g. timeOut 5000
	 * at time T stores T+5000; XMPPDeviceAdapter.handle needs this entry before it accepts a
	 * CONNECT reply.
	 */
	public void searchDeviceWithTimeout(int timeOut, boolean startAutoConnect) {

		if (mStack != null) {

			if (mStack.getDeviceListManager() != null)
				mStack.getDeviceListManager().clear();
		}
		mStack.getDeviceListManager().isAutoConnect = startAutoConnect;
		getDeviceListManager().timeOutMap.put(Cmd.CONNECT,
				System.currentTimeMillis() + timeOut);
		mStack.searchDeviceWithTimeout(timeOut);
	}

	/**
	 * False without a stack or device; otherwise whatever the stack's connect returns.
	 */
	public boolean connectToDevice(IDFDevice remote) {

		return (mStack != null && remote != null ? mStack.connect(remote)
				: false);
	}

	@Override
	public void sendData(final Map<String, Object> parameMap, final Cmd cmd,
			final int timeOut) {

		// On its own thread, the command is dropped when there is no current device or its status
		// value is below CONNECTING's.
		new Thread() {
			public void run() {
				IDFDevice remote = getCurrentDevice();
				if (remote == null) {
					return;
				}
				if (remote.getConnectionStatus().getValue() < ConnectionStatus.CONNECTING
						.getValue()) {
					return;
				}
				// Stored per command, so a later send of the same command replaces the earlier
				// deadline.
				getDeviceListManager().timeOutMap.put(cmd,
						System.currentTimeMillis() + timeOut);
				IDFProtocolData req = new IDFProtocolData(cmd,
						CmdType.REQUEST, System.currentTimeMillis(),
						parameMap);

				// Sent through the device's own adapter, so the protocol follows the device.
				remote.getDeviceAdapter().send(remote, req);
			}
		}.start();
	}

	@Override
	public void syncStatusWithRepeats(boolean repeats, final int interval,
			final int timeOut) {

		// Repeating mode stops any running timer first, so only one poll is scheduled at a time.
		if (repeats) {
			stopSyncStatus();
			mTask = new TimerTask() {
				@Override
				public void run() {

					IDFDevice remote = getCurrentDevice();
					if (remote == null)
						return;
					// While polling, a deadline is set only when none is stored, so later ticks do
					// not push it forward; a stored deadline stays until it is removed from the
					// map.
					if (getDeviceListManager().timeOutMap.get(Cmd.STATUS) == null) {
						getDeviceListManager().timeOutMap.put(
								Cmd.STATUS,
								System.currentTimeMillis() + timeOut);
					}
					IDFProtocolData req = new IDFProtocolData(Cmd.STATUS,
							CmdType.REQUEST, System.currentTimeMillis(), null);
					remote.getDeviceAdapter().send(remote, req);
				}
			};
			// 生成定时器
			mTimer = new Timer(true);
			mTimer.schedule(mTask, 0, interval);
		} else {
			IDFDevice remote = getCurrentDevice();
			if (remote == null)
				return;
			// A one-off request always stores a fresh deadline.
			getDeviceListManager().timeOutMap.put(Cmd.STATUS,
					System.currentTimeMillis() + timeOut);
			IDFProtocolData req = new IDFProtocolData(Cmd.STATUS,
					CmdType.REQUEST, System.currentTimeMillis(), null);
			remote.getDeviceAdapter().send(remote, req);
		}

	}

	@Override
	public void stopSyncStatus() {

		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}

		// The task is cleared too, so isSyncingStatus reports false.
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	@Override
	public boolean isSyncingStatus() {

		return (mTimer != null && mTask != null);
	}

	/**
	 * Disconnects through the current device's own adapter on a background thread; with no current
	 * device nothing happens.
	 */
	public void disconnect() {

		final IDFDevice device = getCurrentDevice();
		if (device != null) {
			new Thread() {
				public void run() {
					device.getDeviceAdapter().disconnect(
							device);
				}
			}.start();
		}
	}
}
