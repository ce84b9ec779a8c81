package com.galtedex.multiscreen.flysee.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;

/**
 * Picks the set-top box to link to: the boxes Client has found (DeviceListAdapter), a tap
 * connects one. Each show starts a search, which connects the first box found if autoConnect.
 */
public class DeviceDialog extends Dialog implements AdapterView.OnItemClickListener {
	private final boolean autoConnect;
	private DeviceListAdapter mAdapter;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			mAdapter.notifyDataSetChanged();
		}
	};

	public DeviceDialog(Context context, int theme, boolean autoConnect) {
		super(context, theme);
		this.autoConnect = autoConnect;
		setContentView(R.layout.device_dialog);
		setCanceledOnTouchOutside(true);
		mAdapter = new DeviceListAdapter(mHandler, context);
		ListView list = (ListView) findViewById(R.id.device_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
	}

	/** Shows the dialog at the offset (x, y) from the screen's centre. */
	public void show(int x, int y) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.x = x;
		params.y = y;
		getWindow().setAttributes(params);
		Client.getInstance().searchDeviceWithTimeout(8000, autoConnect);
		mAdapter.notifyDataSetChanged();
		show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mAdapter.setChoice(position);
		dismiss();
	}
}
