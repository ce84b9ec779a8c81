/*
 * Adapter that shows each entry of the inherited data list as a single text row.
 */
package com.galtedex.dvbott.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.KeyWord;

/**
 * Rows of the related keywords shown while a search is typed, one keyword each.
 */
public class FlyHotSearchListViewAdapter extends CommonAdapter {
	private LayoutInflater mInflater;

	public FlyHotSearchListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given. The layout's root must be a TextView and each
		// entry a KeyWord, or the casts below throw.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hot_search_listview_item, parent, false);
		}
		((TextView) convertView).setText(((KeyWord) datas.get(position)).getKeyWord());
		return convertView;
	}
}
