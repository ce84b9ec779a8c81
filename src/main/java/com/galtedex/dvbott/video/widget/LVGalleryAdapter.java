/*
 * Shows a list of IndexRem posters as an endless carousel. getCount reports Integer.MAX_VALUE
 * whenever data is present, and getView maps each position onto the list with position % size,
 * showing a default drawable when no poster path exists. setSelectedIndex also loads the posters
 * within two of an index into a five-slot array of image views. setDirection stores the scroll
 * direction sent by GalleryExt's key handling.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.IndexRem;
import com.galtedex.util.IDFTextUtil;

import java.util.ArrayList;

public class LVGalleryAdapter extends BaseAdapter {
    private Context context;
	public LVGalleryAdapter(Context c) {
		context = c;
	}

	private ArrayList<IndexRem> imagesList=null;
	/**
	 * Equals Integer.MAX_VALUE / 2, the middle of the positions getCount reports.
	 */
	private int selectedIndex = 1073741823;
	/**
	 * Set only when setData gets a non-null list; a null list still gives a count of zero because
	 * imagesList is checked first.
	 */
	private int mSize = 0;
	/**
	 * Slot = i - index + 2, so indexes index-2 to index+2 map to slots 0 to 4.
	 */
	private CustormImageView[] cacheImages = new CustormImageView[5];

	private int direction = 0;
	
	public void setData(ArrayList<IndexRem> data)
	{
		imagesList = data;
		if (data != null)
		{
			mSize = data.size();
		}
	}
	
	//设置滚动方向，-1:向左，1:向右
	public void setDirection(int dir)
	{
		direction = dir;
	}
	
	private void setImageSrc(CustormImageView img, String url) {
		img.setImageHttpUrl(url);
	}
	
	//cache当前选中图片的上下各两张
	public void initCacheImage(int index){
		if (imagesList == null || mSize <= 0)
		{
			return;
		}
		// Out-of-range indexes are skipped: index 0 in a 10-item list fills only slots 2 to 4, and
		// an index past the list, such as the default selectedIndex, caches nothing.
		for (int i = index - 2; i <= index + 2; i++)
		{
			if (i < 0 || i >= mSize)
			{
				continue;
			}
			
			IndexRem vi = imagesList.get(i);
			// Entries without a first poster leave their slot as it was.
			if(vi != null && !IDFTextUtil.isNull(vi.getPoster()) 
					&& !IDFTextUtil.isNull(vi.getPoster().get(0))){
				int slot = i - index + 2;
				if (cacheImages[slot] == null)
				{
					cacheImages[slot] = new CustormImageView(context);
				}
				setImageSrc(cacheImages[slot], vi.getPoster().get(0).getLocalPath());
			}
		}
	}
	
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		initCacheImage(selectedIndex);
	}
	
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	private int getDrawableByName(String name)
	{
		ApplicationInfo appInfo = context.getApplicationInfo();
		int resID = context.getResources().getIdentifier(name, "drawable", appInfo.packageName);
		return resID;
	}

	@Override
	public int getCount() {
		if (imagesList == null || mSize == 0)
		{
			return 0;
		}
		// Makes the gallery effectively endless; getView wraps positions back onto the list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int winWidth =wm.getDefaultDisplay().getWidth();
			convertView = new CustormImageView(context);
			// Integer division runs first: a 1080 px display gives 1080 / 32 = 33, times 25 = 825
			// px wide.
			Gallery.LayoutParams lp = new Gallery.LayoutParams(winWidth/32*25,
					context.getResources().getDimensionPixelOffset(R.dimen.recommend_top_gallery_height));
			convertView.setLayoutParams(lp);
			((CustormImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
			
		}
			// Wraps the position onto the list, e.g. position 1073741823 with 4 items picks entry
			// 3.
			if (IDFTextUtil.isNull(imagesList.get(position%mSize).getPoster()) || 
					IDFTextUtil.isNull(imagesList.get(position%mSize).getPoster().get(0).getLocalPath())){
				((CustormImageView)convertView).setImageResource(R.drawable.default_poster);
			}else{
				((CustormImageView)convertView).setImageHttpUrl(imagesList.get(position%mSize).getPoster().get(0).getLocalPath());
			}
		
		return convertView;
	}
}
