/*
 * List adapter for program entries that shows each entry's event name and begin time and
 * highlights the row that is playing. setCurrentPlayItem stores the index and asks the list to
 * redraw; getView reuses row views through a holder kept in the view tag. For the TOPWAY_PAD
 * package the time is shortened and the current row shows a play icon.
 */
package com.galtedex.dvbott.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.ProgramInfo;

import java.util.List;

public class ChannelbrandAdapter extends BaseAdapter{


	Context context;
	LayoutInflater inflater;
	List<ProgramInfo> data ;
	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	private int currentPlayItem = -1;
	
	
	
	public ChannelbrandAdapter(Context context,List<ProgramInfo> data) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	} 
	
	/**
	 * The index is not range-checked; a value outside the list simply matches no row.
	 */
	public void setCurrentPlayItem(int index){
		currentPlayItem = index;
		this.notifyDataSetChanged();
	}
	
	

	@Override
	public int getCount() {
		// data must be non-null; its size is the row count.
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final ChannelbrandHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row takes its
		// holder from the tag.
		if(convertView == null){
			holder = new ChannelbrandHolder();
			convertView = inflater.inflate(R.layout.video_detail_playback_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.program_name);
			holder.time = (TextView) convertView.findViewById(R.id.program_time);
			holder.playBtn = (ImageView) convertView.findViewById(R.id.playback_epg_play_btn);
			convertView.setTag(holder);
		}else{
			holder = (ChannelbrandHolder) convertView.getTag();
		}
		
		holder.name.setText(data.get(position).getEventName());
		if(MyApplication.packageType == PackageType.TOPWAY_PAD){
			// Keeps characters 2 to 15 of the begin time, dropping the first two and anything
			// after the sixteenth; a string shorter than 16 characters makes substring throw
			// StringIndexOutOfBoundsException.
			holder.time.setText(data.get(position).getBeginTime().substring(2,16));
		}else{
			holder.time.setText(data.get(position).getBeginTime());
		}
		// Both branches set the selected state and both text colours, so a recycled row never
		// keeps another row's highlight; the play icon is only changed on the pad package.
		if(position==currentPlayItem){
			if(MyApplication.packageType == PackageType.TOPWAY_PAD){
				holder.playBtn.setVisibility(View.VISIBLE);
			}
		    holder.name.setSelected(true);
	        holder.name.setTextColor(context.getResources().getColor(R.color.fly_theme_color1));
	        holder.time.setTextColor(context.getResources().getColor(R.color.fly_theme_color1));
		}else{
			if(MyApplication.packageType == PackageType.TOPWAY_PAD){
				holder.playBtn.setVisibility(View.INVISIBLE);
			}
			holder.name.setSelected(false);
		    holder.name.setTextColor(context.getResources().getColor(R.color.video_lightwhite));
		    holder.time.setTextColor(context.getResources().getColor(R.color.video_lightwhite));
		}
		
		return convertView;
	}
	
	class ChannelbrandHolder{
		TextView name  ;
		TextView time ;
		ImageView playBtn;
	}
	
	

}
