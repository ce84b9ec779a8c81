/*
 * Runs the XMPP side of the adapter through the static connection helper. Login authenticates on a
 * background thread, opens a chat to the configured device address and reports the outcome to the
 * request listener. SendRequest sends each encoded request on its own thread and opens the chat
 * first if none exists. The chat manager listener attaches the message listener to each chat
 * created after registration, so replies from the configured address go back to the adapter's
 * handle. The chat and chat manager are static, so all handler instances share them; logOut clears
 * the chat so the next send or login creates it again.
 */
package com.galtedex.protocol.adapter.xmpp;

import com.galtedex.protocol.core.ClientRequestListener;
import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.enums.ProtocolType;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.protocol.util.IDFProtocolData;
import com.galtedex.util.ILog;
import com.galtedex.util.Log;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class XMPPRequestHander
{

	public static final String TAG = "XMPPRequestHander";

	/**
	 * Written by createChat and logOut and read by sendRequest, all on background threads.
	 */
	protected static Chat mChat = null;
	private static ChatManager mChatManager;
	private ClientRequestListener mClientRequestListener = null;
	private XMPPDeviceAdapter mDeviceAdapter = null;

	private ChatManagerListener chatManagerListener= new ChatManagerListener() {
		
		@Override
		public void chatCreated(Chat chat, boolean createdLocally) {
			// Chats opened by the peer also get this listener; only bodies from the configured
			// device address reach handleMessage.
			chat.addMessageListener(messageListener);
		}
	};

	public XMPPRequestHander() {

	}

	public void setRequestListener(ClientRequestListener l) {

		mClientRequestListener = l;
	}

	/**
	 * handleMessage needs the adapter; with the no-argument constructor its call throws, and the
	 * catch there logs it.
	 */
	public XMPPRequestHander(XMPPDeviceAdapter adapter) {

		this();
		mDeviceAdapter = adapter;
	}

	/**
	 * 
	 * @Title: login
	 * @Description: 
	 * @param username
	 * @param password 参数
	 * @return void 返回类型
	 */
	protected void login(final String username, final String password) {
		
		
		try {
			ILog.print(Log.DEBUG, ILog.getTAG(), "XMPP login....");
			// When XMPP is disabled no thread starts and the listener gets no login result.
			if (! DeviceListManager.mConfig.getXmppEnabled()) {
			
				return;
			}
			// A new thread per call, so callers such as send and Client.setConfig return
			// immediately.
			new Thread() {
				
				public void run() {
				
					boolean result = false;
					try{
					
						// The connection config is set up before each attempt; an already
						// authenticated connection returns here, so no chat is opened and the
						// listener is not told.
						XMPPConnectionUtils.iniConnectionConfig();
						if (XMPPConnectionUtils.getConnection().isAuthenticated()) {
							return;
						}
						// Rejected credentials or transport errors surface as XMPPException;
						// result then stays false and the failure is reported below.
						XMPPConnectionUtils.getConnection().login(username, password);
						result = XMPPConnectionUtils.getConnection()
								.isAuthenticated();
						if (result) {
							
							// After a successful login the remote device is marked DISCONNECTED
							// and a chat to the configured address is opened, which also registers
							// the chat listener.
							if(XMPPDeviceAdapter.mRemoteDevice != null) {

								XMPPDeviceAdapter.mRemoteDevice.setConnectionStatus(ConnectionStatus.DISCONNECTED);
								createChat(XMPPDeviceAdapter.mRemoteDevice);
							}
							ILog.print(Log.DEBUG, ILog.getTAG(), "XMPP login success!!");
						} else {
							
							ILog.print(Log.VERBOSE, ILog.getTAG(),"XMPP login failed!!" + username);
						}					
					} catch (XMPPException e1) {
						
						ILog.print(Log.ERROR, ILog.getTAG(),"XMPP login failed!!");
					} catch (Exception e) {
						
						ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
					}
					// Both outcomes go through onConnectError: code XMPP_LOGIN_ERROR for failure and
					// XMPP_LOGIN_SUCCESS for success.
					if(mClientRequestListener != null) {

						// The reported device carries the user name as both name and host.
						IDFDevice device = new IDFDevice();
						device.setDeviceName(username);
						device.setHost(username);
						device.setProtocolType(ProtocolType.MSI_XMPP);
						if (!result) {
							
							IDFError error =new IDFError(IDFError.XMPP_LOGIN_ERROR,"XMPP账号登录失败");
							mClientRequestListener.onConnectError(device, error); 
						} else {
							
							IDFError error =new IDFError(IDFError.XMPP_LOGIN_SUCCESS,"XMPP账号登录成功");
							mClientRequestListener.onConnectError(device,error); 
						}
					}
				}
			}.start();
		} catch(Exception e) {
			
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
		}
	}

	protected void logOut() {

		// On its own thread, only an authenticated connection is disconnected, but the chat is
		// cleared in every case so the next send or login builds a new one.
		new Thread() {
			public void run() {

				if (XMPPConnectionUtils.getConnection() != null
						&& XMPPConnectionUtils.getConnection()
								.isAuthenticated()) {
					XMPPConnectionUtils.getConnection().disconnect();
				}

				mChat = null;
			}
		}.start();
	}

	protected void registerMessageListener() {

		// The chat manager is fetched from the current connection on each call; if getConnection
		// returns null this throws, and createChat catches it.
		mChatManager = XMPPConnectionUtils.getConnection().getChatManager();
		mChatManager.addChatListener(chatManagerListener);
	}

	/**
	 * 交互监听
	 * */
	private MessageListener messageListener = new MessageListener()
	{

		@Override
		public void processMessage(Chat chat, Message message)
		{

			// Both sides are cut to bare addresses and compared ignoring case, so a resource
			// suffix on either side does not matter; a null sender address is dropped.
			String from = StringUtils.parseBareAddress(message.getFrom());
			String expected = StringUtils.parseBareAddress(DeviceListManager.mConfig.getXmppDeviceAddress());
			if (from == null || !from.equalsIgnoreCase(expected)) {
				return;
			}
			handleMessage(message);
		}
	};

	protected void handleMessage(Message msg) {

		String body = msg.getBody();
		ILog.print(Log.DEBUG, ILog.getTAG(), "[handleMessage] msg body: " + body);
		try 
		{
			// Always passes the static remote device, not the sender, so handle's current-device
			// check compares against it.
			mDeviceAdapter.handle(XMPPDeviceAdapter.mRemoteDevice, body);
		} catch (Exception e)
		{

			ILog.print(Log.ERROR, ILog.getTAG(), e);
		}
	}

	protected void sendRequest(final IDFProtocolData req)
	{

		new Thread()
		{
			public void run()
			{
				
				try 
				{
					// Disabled XMPP drops the request silently, after send has already returned
					// true.
					if (! DeviceListManager.mConfig.getXmppEnabled()) {

						return;
					}
					// The chat is opened lazily; if createChat fails it logs, mChat stays null and
					// this request is dropped.
					if (mChat == null)
					{
						createChat(XMPPDeviceAdapter.mRemoteDevice);
					}

					if (mChat != null)
					{

						ILog.print(Log.INFO,ILog.getTAG(), DeviceListManager.mConfig.getXmppDeviceAddress()+ "\n" + req.coding());

						// The chat body is the request's text encoding, the same form handle
						// parses with IDFProtocolData.decoding.
						mChat.sendMessage(req.coding());
					}
				}catch (XMPPException e) {
					
					ILog.print(Log.ERROR, ILog.getTAG(), e);
				} catch (Exception e)
				{

					ILog.print(Log.ERROR, ILog.getTAG(), e);
				}
			}
		}.start();
	}

	protected void createChat(IDFDevice device) {

		try {
			registerMessageListener();
			// The device argument is not used: the chat always goes to the configured device
			// address. No per-chat listener is passed because the manager listener attaches one;
			// on failure mChat keeps its earlier value.
			mChat = mChatManager.createChat(DeviceListManager.mConfig.getXmppDeviceAddress(), null);
		} catch (Exception e) {
			
			ILog.print(Log.ERROR, ILog.getTAG(), e.getMessage());
		}
	}
}
