/*
 * Routes incoming messages by runtime class and type. Login replies drive registration or a fresh
 * login through UserManager, an online-list reply with result "1" and non-null infos triggers an
 * offline-message query, and control and batch-status messages are decoded and passed to the
 * MESDeviceAdapter. removeMessage and iterateQueue work on the shared MessageQueue; iterateQueue
 * dispatches every queued message of one type on a background thread.
 */
package com.galtedex.mes.controller;

import com.galtedex.mes.bean.LoginInfo;
import com.galtedex.mes.bean.LoginMessage;
import com.galtedex.mes.bean.Message;
import com.galtedex.mes.bean.OLMessage;
import com.galtedex.mes.bean.OnlineUserInfo;
import com.galtedex.mes.controller.base.IMessageDispatcher;
import com.galtedex.mes.queue.MessageQueue;
import com.galtedex.protocol.adapter.mes.MESDeviceAdapter;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.util.IDFProtocolData;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.ILog;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageDispatcher implements IMessageDispatcher {
	private static final String TAG = "MessageDispatcher";
	private MessageQueue queue;
	private LinkedBlockingQueue<Message> tempQueue;
	private MESDeviceAdapter mAdapter;

	public MessageDispatcher(MessageQueue messagequeue, MESDeviceAdapter adapter) {
		this.queue = messagequeue;
		this.mAdapter = adapter;
	}

	@Override
	public void dispatchMessage(Message mes) {
		// mes must be non-null; its type is read before any branch.
		String type = mes.getType();
		// Any non-null argument is a Message, so the LoginMessage and OLMessage tests must come
		// before the general branch or they would never be reached.
		if ((mes instanceof LoginMessage)) {
			LoginMessage loginMessage = (LoginMessage) mes;
			LoginInfo loginInfo = loginMessage.getInfo();
			// A SUCCESS result does nothing; getResult must be non-null or equals throws.
			if (!loginInfo.getResult().equals(LoginInfo.SUCCESS)) {
				if (loginInfo.getResult().equals(LoginInfo.UNREGISTER)) {
					// 注册
					UserManager.getInstance().register();
				} else if (loginInfo.getResult().equals(LoginInfo.UNMATCH)) {
					// 用户密码不匹配
					ILog.e("login:", "用户密码不匹配" + mes.toString());
				} else if (loginInfo.getResult().equals(LoginInfo.FAILURE)) {
					// 用户登录失败
					ILog.e("login:", "用户登录失败" + mes.toString());
				} else if (loginInfo.getResult().equals(LoginInfo.LOGIN)) {
					// 用户已登录
					ILog.e("login:", "用户已登录");
					// An "already logged in" reply ends the session and logs in again; login
					// itself also logs out before sending its request.
					UserManager.getInstance().logout();
					UserManager.getInstance().login();
				}

			}
		} else if (mes instanceof OLMessage) {
			OLMessage olMessage = (OLMessage) mes;
			if (olMessage.getInfo().getResult().equals("1")) {
				if (!IDFTextUtil.isNull(olMessage.getInfos())) {
					UserManager.getInstance().queryOfflineMessage();
				}
			}

		} else if (mes instanceof Message) {
			// control and controlResp are handled the same way; 1002, system and any other type
			// are accepted and ignored.
			if("controlResp".equals(type)){
				IDFDevice mDevice = Client.getInstance().getCurrentDevice();
				// Only a message whose sender equals the current device's host is used, and only
				// when that device's status value is at or past CONNECTING.
				if (mDevice != null && mes.getFrom().equals(mDevice.getHost())) {
					if (mDevice.getConnectionStatus().getValue() >= ConnectionStatus.CONNECTING.getValue()) {
						IDFProtocolData req = IDFProtocolData
								.decoding(mes.getBody());
						mAdapter.handle(mDevice, req);
					}
				}
			}else if("control".equals(type)){
				IDFDevice mDevice = Client.getInstance().getCurrentDevice();
				if (mDevice != null && mes.getFrom().equals(mDevice.getHost())) {
					if (mDevice.getConnectionStatus().getValue() >= ConnectionStatus.CONNECTING.getValue()) {
						IDFProtocolData req = IDFProtocolData.decoding(mes.getBody());
						mAdapter.handle(mDevice, req);
					}
				}				
			}else if("queryStatusBatchResp".equals(type)){
				// Batch-status replies are not tied to a device, so the adapter is given null for
				// it.
				OnlineUserInfo req = OnlineUserInfo.decoding(mes.getBody());
				mAdapter.handle(null, req);
			}else if("1002".equals(type)){
				
			}else if("system".equals(type)){
				
			}

		}

	}

	@Override
	public void removeMessage(String obj, String type) {
		queue.remove(obj, type);
	}

	public void iterateQueue(String type) {
		// tempQueue is one field shared by all IteratorThreads, and each thread reads it when it
		// runs, so a later call that replaces it changes what an earlier, not yet started thread
		// iterates.
		tempQueue = queue.getQueue();
		if (tempQueue != null) {
			IteratorThread thread = new IteratorThread(type);
			thread.start();
		}
	}

	class IteratorThread extends Thread {

		private String type;

		public IteratorThread(String type) {
			this.type = type;
		}

		@Override
		public void run() {
			super.run();
			// The LinkedBlockingQueue iterator is weakly consistent and supports remove; messages
			// added while it runs may or may not be seen.
			Iterator<Message> it = tempQueue.iterator();
			while (it.hasNext()) {
				Message msg = it.next();
				if (msg.getType().equals(type)) {
					// Removed before dispatch, so the message leaves the queue even if
					// dispatchMessage throws.
					it.remove();
					dispatchMessage(msg);
				}

			}
		}

	}



}
