/*
 * Shows an episode picker: a grid of numbered cells, one per AssetListInfo, with the current
 * episode highlighted. Before any tap, setPlayer must supply the VodActivity, since the click
 * handler calls into it. initDatas fills the grid, and setCurPos chooses which cell is
 * highlighted. A tap passes the position and its item to the player and then closes the popup.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.AssetListInfo;

import java.util.List;

public class PlayerEcisodeWindow {

	Context context;
	LayoutInflater inflater;
	View view;
	GridView gridView;
	PopupWindow popupWindow;
	BitesAdapter adapter;

	/**
	 * Stays null until setPlayer is called, and a grid tap dereferences it.
	 */
	private VodActivity vodPlayer;
	/**
	 * Zero-based index of the highlighted cell; by default the first cell.
	 */
	private int curPos = 0;

	public PlayerEcisodeWindow(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initWindow();
	}

	public void initWindow() {
		view = inflater.inflate(R.layout.player_ecisode_window, null);
		gridView = (GridView) view.findViewById(R.id.player_ecisode_gridView);

		// 260dp wide, converted to pixels for the current screen; the height follows the content.
		popupWindow = new PopupWindow(view, PlayerUtils.Dp2Px(context, 260),
				LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.player_epg_menu));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// 设置item点击
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 换另一集
				
				Adapter adapter = parent.getAdapter();
				// Reads the item back through the grid's own adapter; the cast holds because
				// BitesAdapter only holds AssetListInfo.
				AssetListInfo item = (AssetListInfo) adapter.getItem(position);
				
				vodPlayer.resetAndPlayForEcisodeInwindow(position, item);
				dimiss();
			}
		});
	}

	public boolean isVisible() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}

		return false;
	}

	public void show(View parent, int x, int y) {
		// Anchors the popup to the bottom edge of the window that holds parent, shifted by x and
		// y.
		if (popupWindow != null) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, x, y);
		}
	}

	public void showAgain(View anchor, int xoff, int yoff) {
		if (popupWindow != null) {
			// Drops the popup from the anchor's bottom-left corner, shifted by the offsets.
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

	public void dimiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}

	/**
	 * A null list leaves the current adapter in place.
	 */
	public void initDatas(List<AssetListInfo> datas) {
		if (datas != null) {
			adapter = new BitesAdapter(context, datas);
			if (adapter != null) {
				gridView.setAdapter(adapter);

			}
		}
	}

	class BitesAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		List<AssetListInfo> datas;

		public BitesAdapter(Context context, List<AssetListInfo> datas) {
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
			EPGHolder holder = new EPGHolder();
			convertView = inflater.inflate(R.layout.player_ecisode_window_item,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.player_ecisode_item_name);
			// Labels are one-based, so position 0 shows "1".
			holder.name.setText(String.valueOf(position + 1));

			// For example, with curPos 2 the third cell, labelled "3", gets the focus background
			// and every other cell the plain one.
			if (position == curPos) {
				holder.name
						.setBackgroundResource(R.drawable.vod_select_ecisode_focus);
			} else {
				holder.name
						.setBackgroundResource(R.drawable.vod_select_ecisode);
			}

			return convertView;
		}

		class EPGHolder {
			TextView name;
		}
	}

	public void setPlayer(VodActivity player) {
		this.vodPlayer = player;
	}

	/**
	 * Only stores the index; cells already drawn change only when the grid asks the adapter for
	 * views again.
	 */
	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}
}
