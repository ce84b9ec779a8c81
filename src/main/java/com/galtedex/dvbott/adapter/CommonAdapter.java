/*
 * Holds a shared untyped list of rows for list adapters: subclasses supply getView and read rows
 * through getItemData, while the add methods append rows and notify the attached view.
 */
package com.galtedex.dvbott.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galtedex.util.IDFTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>Description:适配器的基础公用功能，其他适配器继承实现</p>
 */
public class CommonAdapter extends BaseAdapter{
	/**
	 * Starts empty; getDatas hands out this same list, so callers that edit it must call
	 * notifyDataSetChanged themselves.
	 */
	protected ArrayList datas = new ArrayList();
	
	@Override
	public int getCount() {
		return null == datas ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return !IDFTextUtil.isNull(datas) ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public void addNewDatas(List addDatas){
		if(null != addDatas){
			for(Object object : addDatas){
				datas.add(object);
			}
			notifyDataSetChanged();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void addNewData(List addDatas){
		for(Object object : addDatas){
			datas.add(object);
		}
		notifyDataSetChanged();
	}
	
	public void removeAllDatas(){
		if(!IDFTextUtil.isNull(datas)){
			datas.clear();
		}
	}
	
	public void remove(Object object){
		if(!IDFTextUtil.isNull(datas)){
			datas.remove(object);
		}
	}
	
	public Object getItemData(int position){
		// Returns null instead of throwing for any position outside 0..getCount()-1, e.g. -1 or 5
		// on a five-row list.
		return position>=0 && position < getCount() ? datas.get(position) : null;
	}
	
	public ArrayList getDatas(){
		return datas;
	}
	
	
}
