/*
 * Shows the live programme guide as a popup list anchored below a view. The constructor builds the
 * popup once. initDatas then fills the list with ProgramInfo rows, each showing a start time and
 * an event name. Tapping a row passes the whole list, the chosen item and its position to the item
 * listener, then closes the popup. Any touch on the list, and any message sent to the handler, is
 * reported to the dismiss listener given at construction.
 */
package com.galtedex.dvbott.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.ProgramInfo;

import java.util.List;

public class LiveEPGWindow {
	
	Context context;
	LayoutInflater inflater;
	View view;
	PopupWindow popupWindow;
	ListView list;
	EPGAdapter adapter;
	OnClickItemListener listener;
	private OnWinDismissListner onWinDismissListner;
	private static final int DISMISS_TIME = 8*1000;
	
	/**
	 * Every message reaches this handler, whatever its what value, and is forwarded to the dismiss
	 * listener. The handler is bound to the looper of the thread that builds the window.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(onWinDismissListner != null){
				onWinDismissListner.onWinDismiss();
			}
		}
	};
	
	public LiveEPGWindow(Context context,OnWinDismissListner listner){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.onWinDismissListner = listner;
		initWindow();
	}
	
	/**
	 * The constructor runs this method, so the popup and list exist before show or initDatas are
	 * called. Calling it again replaces both the popup and the list.
	 */
	public void initWindow(){
		view = inflater.inflate(R.layout.player_epg_window, null);
		list = (ListView)view.findViewById(R.id.player_epg_list);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int winHeight = wm.getDefaultDisplay().getHeight();
		// The width is 240dp converted to pixels. The height is three quarters of the screen
		// height in pixels, e.g. 1280 px gives 960.
		popupWindow = new PopupWindow(view,PlayerUtils.Dp2Px(context, 240.0F), winHeight *3 /4,false);
		// A background drawable is set so the popup can react to touches outside its bounds on
		// older platform releases.
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.player_epg_menu));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}
	
	public boolean isVisible() {
		return popupWindow != null? popupWindow.isShowing() : false;
	}
	
	/**
	 * The popup is placed below the anchor and shifted by xoff and yoff pixels.
	 */
	public void show(View anchor,int xoff,int yoff){
		if(popupWindow != null){
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}
	
	public void dimiss(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
	
	public interface OnClickItemListener{
		void onItemClick(List<ProgramInfo> datas ,ProgramInfo program,int position);
	}
	
	/**
	 * A null list leaves the current adapter and handlers as they are.
	 */
	public void initDatas(final List<ProgramInfo> datas,final OnClickItemListener listener){
		if(datas != null){
			adapter = new EPGAdapter(context, datas);
			if(adapter != null){
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (listener != null) {
							// The click position indexes the same list given to the adapter, so it
							// matches the row that was tapped.
							listener.onItemClick(datas, datas.get(position),position);
						}
						if(popupWindow != null){
							popupWindow.dismiss();
						}
						
					}
				});
				
				// Every touch event on the list, including down, move and up, notifies the dismiss
				// listener. The listener returns false so the list still scrolls and handles
				// clicks.
				list.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						onWinDismissListner.onWinDismiss();
						return false;
					}
				});
			}
		}
	}
	
	
	/**
	 * Only swaps the adapter. Click and touch handlers set by an earlier call stay on the
	 * ListView.
	 */
	public void initDatas(final List<ProgramInfo> datas){
		if(datas != null){
			adapter = new EPGAdapter(context, datas);
			if(adapter != null){
				list.setAdapter(adapter);
			}
		}
	}
	
	class EPGAdapter extends BaseAdapter{

		Context context;
		LayoutInflater inflater;
		List<ProgramInfo> datas;
		
		public int getCount() {
			return datas.size();
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public EPGAdapter(Context context,List<ProgramInfo> datas){
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.datas = datas;
		}
		
		/**
		 * A new row is inflated on every call and convertView is not reused. The begin time must
		 * be at least 16 characters long: a value shaped like "yyyy-MM-dd HH:mm:ss" is cut at
		 * index 11 and then to five characters, giving "HH:mm : name".
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String time;
			EPGHolder holder = new EPGHolder();
			convertView = inflater.inflate(R.layout.player_epg_window_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.player_epg_item_chanle);
			time = datas.get(position).getBeginTime().substring(11);
			holder.name.setText(time.substring(0, 5)+" : "+datas.get(position).getEventName());
			return convertView;
		}
		
		class EPGHolder{
			TextView name;
			
		}
	}
	
	public interface OnWinDismissListner{
		void onWinDismiss();
	}
	
}
