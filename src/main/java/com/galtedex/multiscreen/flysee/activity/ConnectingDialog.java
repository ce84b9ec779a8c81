/*
 * Shows a progress dialog while looking for a connected device, then reports the outcome by toast
 * and through the optional OnConnect callback. The constructor shows the dialog and starts a
 * search through the Client singleton, registering itself for device and search callbacks.
 * Outcomes are sent as messages to mHandler. mHandler acts only while the dialog is still showing
 * and then dismisses it, and the overridden dismiss unregisters both Client listeners.
 */
package com.galtedex.multiscreen.flysee.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.core.OnDeviceChangedListener;
import com.galtedex.protocol.core.OnDeviceSearchListener;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;

import java.util.List;

@SuppressLint("HandlerLeak")
public class ConnectingDialog extends ProgressDialog implements OnDeviceChangedListener, OnDeviceSearchListener {

	public interface OnConnect {

		void connectFail();

		void connectSuccess();
	}

	private static final String TAG = ConnectingDialog.class.getName();

	/**
	 * Message codes for the no-device and success outcomes handled by mHandler.
	 */
	protected static final int MSG_SHOW_TOAST_FING_NOTHING = 3252;
	protected static final int MSG_SHOW_TOAST_SUCCESS = 3253;

	private OnConnect connect;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each handled message ends in dismiss, so only the first outcome message is acted on.
			// Later ones, including repeated success messages, are ignored once the dialog is
			// hidden.
			if (isShowing()) {
				switch (msg.what) {
				case MSG_SHOW_TOAST_FING_NOTHING:
					IDFToast.makeTextLong(mContext, R.string.connect_mes_fail);
					if (connect != null) {
						connect.connectFail();
					}
					break;
				case MSG_SHOW_TOAST_SUCCESS:
					IDFToast.makeTextLong(mContext, R.string.connect_mes_success);
					if (connect != null) {
						connect.connectSuccess();
					}
					break;
				}
				dismiss();
			}
		}
	};

	private Context mContext;

	public ConnectingDialog(Context context) {
		this(context, null);
	}

	public ConnectingDialog(Context context, OnConnect onConn) {
		super(context);
		// The cast requires an Activity context. If that Activity is finishing, mContext and
		// connect stay null and the dialog is neither shown nor searching.
		if (((Activity) context).isFinishing()) {
			Log.e(TAG, "context is finishing");
		} else {
			mContext = context;
			this.connect = onConn;
			show();
			init();
		}
	}

	private void init() {
		
		// There are three paths. Logged in with a device number starts the search, logged in
		// without one shows a toast and closes, and not logged in closes and opens the login
		// activity by its action string.
		if (Session.getInstance().isLogined()) {
			if (IDFTextUtil.isNull(Session.getInstance().getDeviceNo())) {
				IDFToast.makeTextLong(mContext, R.string.msg_need_bind_card);
				dismiss();
			} else {
				this.setMessage(getContext().getString(R.string.connect_mes_ing));
				Client.getInstance().searchDeviceWithTimeout(8000,true);
				Client.getInstance().setOnDeviceChangedListener(this);
				Client.getInstance().setOnDeviceSearchListener(this);
			}
		} else {
			dismiss();
			Intent intent = new Intent();
			intent.setAction(mContext.getString(R.string.activity_userlogin));
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onSearchStart() {

	}

	@Override
	public void onDeviceOnline(IDFDevice remote) {
		if(isConnected(remote)){
			mHandler.sendEmptyMessage(MSG_SHOW_TOAST_SUCCESS);
		}
	}

	@Override
	public void onSearchEnd() {
		Log.i(TAG, "search end");
		if (isShowing() == true) {

			// A device counts only if its status is CONNECTED. A null or empty list, or no such
			// device, sends the failure message.
			List<IDFDevice> devicesList = Client.getInstance().getDeviceList();
			int size = devicesList == null ? 0 : devicesList.size();
			boolean isConnect = false;
			if (devicesList != null && size > 0) {
				for (int i = 0; i < size; i++) {
					IDFDevice idfDevice = devicesList.get(i);
					if(isConnected(idfDevice)){
						isConnect=true;
						break;
					}
				}
			}
			if (isConnect != true || devicesList == null) {// no connected device
				mHandler.sendEmptyMessage(MSG_SHOW_TOAST_FING_NOTHING);
			}
		} else {
			Log.i(TAG, "dialog already hide by someone");
		}
	}
	
	/**
	 * When it returns true it also sends the success message itself, so callers that send it again
	 * queue a second copy, which mHandler then ignores.
	 */
	private boolean isConnected(IDFDevice device){
		if (device != null && device.getConnectionStatus() == ConnectionStatus.CONNECTED) {
			mHandler.sendEmptyMessage(MSG_SHOW_TOAST_SUCCESS);
			return true;
		}
		return false;
	}

	@Override
	public void dismiss() {
		// Both Client listener slots are cleared before closing so search and device callbacks
		// stop reaching this dialog.
		Client.getInstance().setOnDeviceChangedListener(null);
		Client.getInstance().setOnDeviceSearchListener(null);
		super.dismiss();
	}

	@Override
	public void onDeviceChanged(IDFDevice remote) {
		if(isConnected(remote)){
			mHandler.sendEmptyMessage(MSG_SHOW_TOAST_SUCCESS);
		}
	}
}
