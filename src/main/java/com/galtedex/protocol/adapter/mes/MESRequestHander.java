/*
 * Links the MES client library to MESDeviceAdapter. Construction creates a MessageDispatcher over
 * a fresh MessageQueue and the adapter. It then registers a listener that turns each incoming XML
 * message into a Message and dispatches it, and finally logs the user in.
 */
package com.galtedex.protocol.adapter.mes;

import com.galtedex.mes.androidsdk.MessageListener;
import com.galtedex.mes.androidsdk.MessageListenerRegister;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.bean.Message;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;
import com.galtedex.mes.controller.MessageDispatcher;
import com.galtedex.mes.controller.UserManager;
import com.galtedex.mes.queue.MessageQueue;
import com.galtedex.mes.tool.MsgFactory;
import com.galtedex.util.Log;

/**
 * 实现对MES服务器的请求发送及接收数据
 */
public class MESRequestHander {

	private MESDeviceAdapter mAdapter = null;

	private boolean mFinished = false;

	private MessageDispatcher dispatcher;

	public MESRequestHander(MESDeviceAdapter adapter) {
		mAdapter = adapter;
		mFinished = false;
		startMsgServer();
	}

	private void startMsgServer() {
		// Turns on the MES library's debug logging for the whole process.
		Logger.isDebug = true;
		dispatcher = new MessageDispatcher(new MessageQueue(), mAdapter);
		// The listener is registered before login runs, so it is already in place when login
		// starts.
		MessageListenerRegister.registListener(new MessageListener() {

			@Override
			public void execute(InternalXMLParser msgParser) {
				Message msg = MsgFactory.createMsg(msgParser);
				Log.i("MESRequestHander", "----msg:type:" + msg.getType() + ", body:" + msg.getBody());
				dispatcher.dispatchMessage(msg);
			}
		});
		Log.e("MESRequestHander", "-----------------startMsgServer--------------");
		
		UserManager userManager = UserManager.getInstance();
		userManager.login();
	}

	public void finish() {
		mFinished = true;
	}

}
