/*
 * Supplies one numbered cell per AssetListInfo to a grid of episodes. Each cell shows startEpios
 * plus its position, and the cell equal to mVodNum + 1 gets the focused background and white text.
 * getView reuses recycled cells through a ViewHolder kept in the view's tag, and setmVodNum moves
 * the highlight by storing the new number and redrawing.
 */
package com.galtedex.dvbott.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.AssetListInfo;

import java.util.ArrayList;

public class TvSelectedGridAdapter extends BaseAdapter {
	private ArrayList<AssetListInfo> assetListInfos;
	private int startEpios;
	private Context mContext;
	private int mVodNum;

	/**
	 * The highlight is only decided in getView, so notifyDataSetChanged is needed to make the grid
	 * redraw the visible cells with the new number.
	 */
	public void setmVodNum(int mVodNum) {
		this.mVodNum = mVodNum;
		notifyDataSetChanged();
	}

	public TvSelectedGridAdapter(ArrayList<AssetListInfo> assetListInfos, Context mContext, int vodNum,
			int startEpios) {
		this.assetListInfos = assetListInfos;
		this.mContext = mContext;
		this.mVodNum = vodNum;
		this.startEpios = startEpios;
	}

	public int getStartEpios() {
		return this.startEpios;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid rather than an exception.
		return ((this.assetListInfos != null) ? this.assetListInfos.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (this.assetListInfos != null) ? this.assetListInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertView = mInflater.inflate(R.layout.tvselected_gridview_item, null);
			mHolder = new ViewHolder();
			mHolder.mTextView = (TextView) convertView.findViewById(R.id.chapter_item);
			convertView.setTag(mHolder);
		}
		else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Example: with startEpios 11 and mVodNum 12, position 2 shows 13 and is highlighted,
		// because 11 + 2 equals 12 + 1.
		if ((startEpios + position) == (mVodNum + 1)) {
			mHolder.mTextView.setBackgroundResource(R.drawable.video_episode_foc_bg);
			if (MyApplication.packageType != PackageType.TOPWAY) {
				mHolder.mTextView.setText("");
			}
			mHolder.mTextView.setTextColor(Color.WHITE);
			mHolder.mTextView.setText(String.valueOf(startEpios + position));
		}
		else {
			// Every other cell sets its text, color and background again, because a recycled view
			// may still carry the focused styling.
			mHolder.mTextView.setText(String.valueOf(startEpios + position));
			mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.line_color2));
			mHolder.mTextView.setBackgroundResource(R.drawable.video_episode_bg);
		}

		return convertView;
	}

	class ViewHolder {
		TextView mTextView;
	}
}
