/*
 * Feeds a ViewPager from a fixed list of prebuilt views and folds every pager position onto a real
 * view by position modulo the view count. A SparseArray tracks the ViewHolder of each attached
 * view by that real index. An optional UpdateUI listener is told whenever a view is instantiated.
 */
package com.galtedex.dvbott.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.ott.phone.R;

import java.util.ArrayList;

/**
 * <p>Description:头部轮转图适配器实现</p>
 */
public class RecommendTopViewPagerAdapter extends PagerAdapter{
	private static final String TAG = "RecommendTopViewPagerAdapter";
	private ArrayList<View> mViews;
	private int mCount;
	private UpdateUI mUpdateUI;
	private SparseArray<ViewHolder> viewMap;
	
	
	public RecommendTopViewPagerAdapter(ArrayList<View> views, int count) {
		super();
		mViews = views;
		mCount = count;
		viewMap = new SparseArray<ViewHolder>(mCount);
	}

	/**
	 * ViewPager数据更新
	 * @param views  view列表
	 * @param count  大小
	 */
	public void setDatas(ArrayList<View> views, int count){
		mViews = views;
		mCount = count;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// With more than one view the pager gets Integer.MAX_VALUE pages so it can scroll without
		// end; a single view or none is shown as is, without looping.
		return  mCount > 1 ? Integer.MAX_VALUE : mCount;
	}
	
	/**
	 * 设置UI监听器
	 * @param updateUI  监听器
	 */
	public void setUpdateUI(UpdateUI updateUI){
		mUpdateUI = updateUI;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example with 3 views, pager position 7 maps to view 1.
		final int pos = position % mCount;
		final View convertView = mViews.get(pos);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.postView = (CustormImageView)convertView.findViewById(R.id.postView);
		viewHolder.clickView = (CustormImageView)convertView.findViewById(R.id.selectedView);
		// The same View object serves every position with the same remainder, and a View can have
		// only one parent, so it is detached before being added again.
		if(-1 != container.indexOfChild(convertView)){
			container.removeView(convertView);
			viewMap.remove(pos);
		}

		try {
			container.addView(convertView, 0);
			viewMap.put(pos, viewHolder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//更新UI
		if(null != mUpdateUI)mUpdateUI.updateUI(pos, false);
		
		return convertView;
	}
	
	public ViewHolder getViewByPosition(int position){
		return viewMap.get(position);
	}

	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With three views or fewer nothing is detached here; instantiateItem moves the shared
		// view instead.
		if(mCount > 3){
			int pos =  position % mCount;
			container.removeView(mViews.get(pos));
			viewMap.remove(pos);
		}
		
	}
	
	
	/**
	 * <p>Description: viewPager UI 刷新接口</p>
	 */
	public interface UpdateUI{
		public void updateUI(int position, boolean hasFocus);
	}
	
	public class ViewHolder{
		public CustormImageView postView;
		public CustormImageView clickView;
	}
}
