/*
 * Reuses the type switch dialog to show four fixed remote control modes in two columns. It
 * replaces initGridView, which the parent's onCreate calls, so any list passed to setTypeLists is
 * ignored. Tapping a cell reports its index (0 to 3) through the inherited listener and then
 * closes the dialog.
 */
package com.galtedex.dvbott.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.ott.phone.R;

public class RemoteControlSwitchDialog extends RecommendTypeSwitchDialog{
	private RemoteControlAdapter  mRemoteControlAdapter;
	

	public RemoteControlSwitchDialog(Context context, int theme) {
		super(context, theme);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * No adapter data is needed. The count is fixed at four and the columns at two, giving two
	 * rows.
	 */
	@Override
	protected void initGridView(){
		mRecommendTypeGridview=(GridView)findViewById(R.id.recommend_type_gridview);
		mRemoteControlAdapter=new RemoteControlAdapter();
		mRecommendTypeGridview.setNumColumns(2);
		mRecommendTypeGridview.setAdapter(mRemoteControlAdapter);
	}

	public class RemoteControlAdapter extends CommonAdapter{

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final int	index=position;
			ViewHolder   viewHolder;
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=	mInflater.inflate(R.layout.recommend_type_item,  null);
				viewHolder.typeBtn=(Button)convertView.findViewById(R.id.type_image_btn);
				convertView.setTag(viewHolder);
			}else {
			  viewHolder=(ViewHolder)convertView.getTag();
			}
			// The default background and colour are applied first on every bind, so a recycled
			// cell drops the image background of positions 0 and 3.
			viewHolder.typeBtn.setBackgroundResource(R.drawable.recommend_type_item_selector);
			viewHolder.typeBtn.setTextColor(mContext.getResources().getColor(R.color.ThemeColor_bule));
			// Positions 0 and 3 show only image backgrounds with empty text. Positions 1 and 2
			// show text labels on the default background.
			if (position==0) {
				viewHolder.typeBtn.setBackgroundResource(R.drawable.digital_remote_btn_selector);
				viewHolder.typeBtn.setText("");
			}else if (position==1) {
				viewHolder.typeBtn.setText(R.string.remote_switch_random);
			}else if (position==2) {
				viewHolder.typeBtn.setText(R.string.remote_switch_auto);
			}else if (position==3) {
				viewHolder.typeBtn.setBackgroundResource(R.drawable.voice_remote_btn_selector);
				viewHolder.typeBtn.setText("");
			}
			// index is captured per cell. The inherited listener must be set before a tap, and the
			// recorded selection does not change how these cells are drawn.
			viewHolder.typeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					mOnItemSelectListener.onItemSelect(index);
					mSelectPosition=index;
					mRemoteControlAdapter.notifyDataSetChanged();
					dismiss();
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * The inherited setter takes the parent's OnItemSelectListener type, so this nested interface
	 * does not receive the clicks.
	 */
	public interface OnItemSelectListener{
		public void onItemSelect(int position);
	}

	public  static class ViewHolder{
		Button typeBtn;
	}
	
}
