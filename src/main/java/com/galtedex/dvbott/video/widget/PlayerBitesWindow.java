/*
 * Shows a bit-rate picker as a popup list. The constructor inflates a layout and wraps its
 * ListView in a PopupWindow. initDatas fills that list with BitRate entries through the inner
 * adapter, and the show methods place the popup on screen. show(View) must come after initDatas,
 * because it reads the adapter's item count to choose where the popup goes. With the two-argument
 * initDatas, a tap hands the chosen BitRate to the listener and then closes the popup.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.system.BitRate;

import java.util.List;

public class PlayerBitesWindow {

	Context context;
	LayoutInflater inflater;
	View view;
	ListView list;
	PopupWindow popupWindow;
	BitesAdapter adapter;

	/**
	 * Set to the list size by the one-argument initDatas only.
	 */
	int count;

	OnChangeBitRateListener onChangeBitRateListener;

	public PlayerBitesWindow(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initWindow();
	}

	public void initWindow() {
		// Inflated with no root, so the popup's WRAP_CONTENT size comes from the layout's own
		// content.
		view = inflater.inflate(R.layout.player_bites_window, null);
		list = (ListView) view.findViewById(R.id.player_epg_list);

		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// A background plus outside-touchable and focusable lets a tap outside the popup, or the
		// back key, close it.
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.player_bites_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * Reports false when no popup exists, rather than throwing.
	 */
	public boolean isVisible() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}

		return false;
	}

	/**
	 * 在底部显示
	 * 
	 * @param parent
	 * @param x
	 * @param y
	 */
	public void show(View parent, int x, int y) {
		// Anchors the popup to the bottom edge of the window that holds parent, shifted by x and
		// y.
		if (popupWindow != null) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, x, y);
		}
	}

	/***
	 * 以某个控件的x和y的坐标来显示popupwindow。此时是以xoff,yoff坐标原点为坐标系
	 * 
	 * @param anchor
	 *            依赖的view
	 * @param xoff
	 *            x的偏移
	 * @param yoff
	 *            y的偏移
	 */
	public void showAgain(View anchor, int xoff, int yoff) {
		if (popupWindow != null) {
			// Places the popup's top-left at the anchor's bottom-left plus the offsets, so a
			// negative yoff lifts it over the anchor.
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

	/**
	 * 以屏幕左上角为原点，在指定坐标显示
	 * 
	 * @param parent
	 * @param x
	 * @param y
	 */
	public void showAbove(View parent, int x, int y) {
		Log.e("showAbove", "x:  " + x + "--y:  " + y);
		// With NO_GRAVITY, x and y are measured from the top-left of the window that holds parent.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
	}

	public PopupWindow getPopWindow() {
		return popupWindow;
	}

	/**
	 * Pins the popup's top-left corner to the horizontal centre of parent's top edge, plus the
	 * offsets. For example, parent at screen (100, 500) with width 200 gives (200 + xoff, 500 +
	 * yoff), so a negative yoff is needed to raise it above parent.
	 */
	public void showAsPullUp(View parent, int xoff, int yoff) {
		int[] location = new int[2];
		int[] parentCenterPos = new int[2];
		parent.getLocationOnScreen(location);
		// Integer division, so an odd width drops half a pixel.
		parentCenterPos[0] = location[0] + parent.getWidth() / 2;
		parentCenterPos[1] = location[1];
		// 计算x,y坐标
		popupWindow.showAtLocation(parent,
				Gravity.NO_GRAVITY | Gravity.LEFT | Gravity.TOP,
				parentCenterPos[0] + xoff, parentCenterPos[1] + yoff);
	}

	/**
	 * Chooses placement by entry count. With 1 entry it drops down from view, 20 px left and
	 * raised by 150dp. With 2 it is raised by 200dp. With 3 or 4 it sits at absolute (250dp,
	 * 40dp), and with 5 or more at (300dp, 40dp). With 0 entries nothing is shown.
	 */
	public void show(View view) {
		// adapter is set only by initDatas with a non-null list and stays null before that, so
		// initDatas must be called first.
		int count = adapter.getCount();
		if (count == 1) {
			showAgain(
					view,
					-20,
					-PlayerUtils.Dp2Px(context, 150 * 1));
		} else if (count == 2) {
			showAgain(
					view,
					-20,
					-PlayerUtils.Dp2Px(context, 100 * 2));
		} else if (count == 3) {
			showAbove(
					view,
					PlayerUtils.Dp2Px(context, 250),
					PlayerUtils.Dp2Px(context, 40));
		} else if (count == 4) {
			showAbove(
					view,
					PlayerUtils.Dp2Px(context, 250),
					PlayerUtils.Dp2Px(context, 40));
		}else if (count >= 5) {
			showAbove(
					view,
					PlayerUtils.Dp2Px(context, 300),
					PlayerUtils.Dp2Px(context, 40));
		}
		
	}

	public void dimiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}

	/**
	 * Rebuilds the adapter on each call, replacing any earlier list. A null list leaves the
	 * current adapter and click handler as they were.
	 */
	public void initDatas(List<BitRate> datas,
			OnChangeBitRateListener onChangeBitRateListener) {
		if (datas != null) {
			adapter = new BitesAdapter(context, datas);
			if (adapter != null) {
				list.setAdapter(adapter);

				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The BitRate is looked up by tap position in the same list the adapter
						// shows, so the two stay in step. With a null listener the tap only closes
						// the popup.
						if (onChangeBitRateListener != null) {
							onChangeBitRateListener.changeBitRate(datas
									.get(position));
						}
						dimiss();
					}
				});

			}
		}
	}

	public void initDatas(List<BitRate> datas) {
		if (datas != null) {
			count = datas.size();
			adapter = new BitesAdapter(context, datas);
			if (adapter != null) {
				list.setAdapter(adapter);
			}
		}
	}

	/**
	 * Each row shows one BitRate's name, and a row's position doubles as its id.
	 */
	class BitesAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		List<BitRate> datas;

		public BitesAdapter(Context context, List<BitRate> datas) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call instead of reusing convertView, so the holder is
			// never stored on the row.
			EPGHolder holder = new EPGHolder();
			convertView = inflater.inflate(R.layout.player_bites_window_item,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.player_bites_item_name);
			holder.name.setText(datas.get(position).getBitRateName());
			return convertView;
		}

		class EPGHolder {
			TextView name;
		}
	}

	/**
	 * Gets the BitRate the user tapped, just before the popup closes.
	 */
	public interface OnChangeBitRateListener {
		void changeBitRate(BitRate bitRate);
	}
}
