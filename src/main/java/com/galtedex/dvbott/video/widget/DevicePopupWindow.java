/*
 * Shows a popup listing devices merged from DeviceManager's mDNS and DLNA lists, so the user can
 * pick a playback target. show rebuilds the rows with selectDevice and anchors the popup below a
 * view. A tap makes the device DeviceManager's choice. If a DLNA device is then available, the
 * IAfterSelectedDevice callback runs and the popup closes; otherwise createDLNADevice is started
 * and its result reaches mHandler. Rows and deviceList are filled in the same order, so a row
 * position indexes deviceList.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galtedex.dvbott.player.base.IAfterSelectedDevice;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.flysee.adapter.DeviceListAdapter;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cybergarage.upnp.Device;

public class DevicePopupWindow extends PopupWindow
{
	private Context
			context;
	private IAfterSelectedDevice iAfter;

	private SimpleAdapter adapter;
	/**
	 * Backing rows for the SimpleAdapter; each map holds one device name under "RENDERER_NAME", in
	 * deviceList order.
	 */
	private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private ListView listView;
	private DeviceListAdapter mDeviceListAdapter;
	// 搜索设备
	private LinearLayout searchDevice;
	private TextView mNoDevice;
	private View deviceLayout;

	private ArrayList<com.galtedex.multiscreen.devicelist.device.Device> deviceList;

	public DevicePopupWindow(Context context, IAfterSelectedDevice iAfter,
			View deviceLayout, int width, int heigth)
	{
		super(deviceLayout, width, heigth);
		this.context = context;
		this.iAfter = iAfter;
		this.deviceLayout = deviceLayout;
		init();
	}

	private void init()
	{
		// A non-null background together with focus and outside touch lets outside taps and Back
		// dismiss the popup on older platform versions.
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);

		listView = (ListView) deviceLayout.findViewById(R.id.list);
		mNoDevice = (TextView) deviceLayout.findViewById(R.id.no_device);

		adapter = new SimpleAdapter(context, list, R.layout.dlna_device_list_item,
				new String[] { "RENDERER_NAME" }, new int[] { R.id.RendererName });

		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// arg2 is the row position, which is valid here only because list and deviceList
				// are rebuilt together in selectDevice.
				DeviceManager.newInstance().setChoiceDevice(deviceList.get(arg2));

				Device mDevice = DeviceManager.newInstance().getDlnaDevice();
				if (mDevice == null)
				{
					// The device is created asynchronously; the callback and closing happen later
					// in mHandler.
					DeviceManager.createDLNADevice(mHandler);
				}
				else
				{
					iAfter.afterSelectedDevice();
					hide();
				}
			}
		});
	}

	public void show(View view, int xoff, int yOff)
	{
		selectDevice();
		showAsDropDown(view, xoff, yOff);
	}

	public void selectDevice()
	{
		// device name
		list.clear();
		DeviceManager mDeviceManager = DeviceManager.newInstance();
		// This local shadows the field; the merged list is passed through getAllDeviceList, and
		// only that result is stored and shown.
		ArrayList<com.galtedex.multiscreen.devicelist.device.Device> deviceList = mDeviceManager.getDeviceList(
				mDeviceManager.getMdnsList(), mDeviceManager.getDlnaList(), false);
		this.deviceList = mDeviceManager.getAllDeviceList(deviceList, null);

		// list was already cleared, so notifying empties the view before it is swapped for the
		// no-device text.
		if (this.deviceList == null || this.deviceList.size() == 0)
		{
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
			else
			{
				mDeviceListAdapter.notifyDataSetChanged();
			}
			listView.setVisibility(View.GONE);
			mNoDevice.setVisibility(View.VISIBLE);
		}
		else
		{
			for (int i = 0; i < this.deviceList.size(); i++)
			{
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("RENDERER_NAME", this.deviceList.get(i).getName());

				list.add(map);
			}

			listView.setVisibility(View.VISIBLE);
			mNoDevice.setVisibility(View.GONE);
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
			else
			{
				mDeviceListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * the handler to process the result of creating the DLNA device
	 */
	private final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only message 506 is handled; a null obj means no DLNA support. Otherwise
			// DeviceManager is asked again rather than relying on obj, and a null answer shows a
			// failure toast.
			if (msg.what == 506)
			{
				Device mDevice = (Device) msg.obj;
				if (mDevice == null)
				{
					IDFToast.makeTextShort(context,
							context.getString(R.string.device_no_support_dlna));
				}
				else
				{
					// judge the mDevice is available
					mDevice = DeviceManager.newInstance().getDlnaDevice();
					if (mDevice == null)
					{
						IDFToast.makeTextShort(context,
								context.getString(R.string.fail_get_device));
					}
					else
					{
						iAfter.afterSelectedDevice();
						hide();
					}
				}
			}
		}
	};

	/**
	 * Calls dismiss only when showing, so both the click path and the handler path can call it.
	 */
	public void hide()
	{
		if (isShowing())
		{
			dismiss();
		}
	}
}
