/*
 * Shows a list of plain strings in a popup of fixed pixel size, dropped down below an anchor view.
 * initDatas fills the list, and show places it. No item click listener is set, so entries are only
 * displayed.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtedex.ott.phone.R;

import java.util.List;

public class PlayerEPGWindow {
	
	Context context;
	LayoutInflater inflater;
	View view;
	ListView list;
	PopupWindow popupWindow;
	EPGAdapter adapter;
	
	public PlayerEPGWindow(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		initWindow();
	}
	
	
	public void initWindow() {
		view = inflater.inflate(R.layout.player_epg_window, null);
		list = (ListView) view.findViewById(R.id.player_epg_list);
		// Forces the list to 400 px to match the popup width set below; these are raw pixels, not
		// dp, so the on-screen size varies with screen density.
		LayoutParams layoutParams = list.getLayoutParams();
		layoutParams.width = 400;
		list.setLayoutParams(layoutParams);

		// The popup is 400 px wide and 455 px tall. It is created non-focusable and then made
		// focusable.
		popupWindow = new PopupWindow(view, 400, 455, false);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.player_epg_menu));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}
	
	public boolean isVisible() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}

		return false;
	}
	
	/**
	 * 
	 * @param anchor 依赖的view
	 * @param xoff 坐标是xoff_yoff为原点，向下向左的坐标系
	 * @param yoff
	 */
	public void show(View anchor,int xoff,int yoff){
		// Drops the popup from the anchor's bottom-left corner, shifted by xoff and yoff.
		if(popupWindow != null)
			popupWindow.showAsDropDown(anchor, xoff, yoff);
	}
	
	public void dimiss(){
		if(popupWindow != null)
			popupWindow.dismiss();
		
	}
	
	/**
	 * A null list leaves any earlier adapter in place. Otherwise a new adapter replaces it.
	 */
	public void initDatas(List<String> datas){
		if (datas != null) {
			adapter = new EPGAdapter(context, datas);
			if (adapter != null) {
				list.setAdapter(adapter);
			}
		}
	}
	
	/**
	 * Each row is freshly inflated, and its text view shows the string at that position.
	 */
	class EPGAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		List<String> datas;

		public EPGAdapter(Context context, List<String> datas) {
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
			convertView = inflater.inflate(R.layout.player_epg_window_item,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.player_epg_item_chanle);
			holder.name.setText(datas.get(position));
			return convertView;
		}

		class EPGHolder {
			TextView name;
		}
	}
}
