/*
 * A dialog that shows a grid of selectable types, either Catalog entries or plain strings, and
 * marks the currently selected one. setTypeLists must be called before the dialog is first shown,
 * because onCreate builds the grid from that list. Tapping a cell reports its index to the
 * OnItemSelectListener, records it as the new selection, redraws the grid and closes the dialog.
 * The close button dismisses the dialog without reporting anything.
 */
package com.galtedex.dvbott.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.Catalog;

import java.util.List;

public class RecommendTypeSwitchDialog extends Dialog implements android.view.View.OnClickListener{
	
	private ImageView  mCloseRecommendTypeSwitchBtn;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected GridView   mRecommendTypeGridview;
	/**
	 * The index drawn as selected, set by setTypeLists and updated on each tap.
	 */
	protected int    mSelectPosition;
	private RecommendTypeAdapter  mRecommendTypeAdapter;
	protected OnItemSelectListener mOnItemSelectListener;
	/**
	 * A raw list whose items may be Catalog or String. Each kind is rendered differently by the
	 * adapter.
	 */
	private List  mTypeLists;
	
	
	public RecommendTypeSwitchDialog(Context context,int theme) {
		super(context,theme);
		mContext=context;
		mInflater=LayoutInflater.from(context);
	} 
	
	
	public void setTypeLists(List typeLists, int selectPosition) {
		this.mTypeLists = typeLists;
		this.mSelectPosition = selectPosition;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_type_switch_dialog);
		
		mCloseRecommendTypeSwitchBtn=(ImageView)findViewById(R.id.close_recommend_type_switch_btn);
		mCloseRecommendTypeSwitchBtn.setOnClickListener(this);
		
		initGridView();
	}
	
	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		if (viewId == R.id.close_recommend_type_switch_btn) {
			dismiss();
		} 
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * An empty or null list leaves the grid with no adapter. With fewer than three items the
	 * column count equals the item count, so two items fill two columns. Otherwise the layout's
	 * column count is kept.
	 */
	protected void initGridView(){
		mRecommendTypeGridview=(GridView)findViewById(R.id.recommend_type_gridview);
		mRecommendTypeAdapter=new RecommendTypeAdapter();
		if (mTypeLists==null||mTypeLists.size()==0) {
			return;
		}
		if (mTypeLists.size()<3) {
			mRecommendTypeGridview.setNumColumns(mTypeLists.size());
		}
		
		mRecommendTypeAdapter.addNewData(mTypeLists);
		mRecommendTypeGridview.setAdapter(mRecommendTypeAdapter);
	}
	
	/**
	 * getCount reports the size of the inherited datas list, which is filled through addNewData.
	 */
	private class RecommendTypeAdapter extends CommonAdapter{

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
		    final	int	index=position;
			ViewHolder   viewHolder;
			// Recycled rows keep their holder in the view tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=	mInflater.inflate(R.layout.recommend_type_item,  null);
				viewHolder.typeBtn=(Button)convertView.findViewById(R.id.type_image_btn);
				convertView.setTag(viewHolder);
			}else {
			  viewHolder=(ViewHolder)convertView.getTag();
			}
			// Styling is set on every bind in both branches, so a recycled row never keeps the
			// highlight of another position.
			if (mSelectPosition==position) {
				viewHolder.typeBtn.setBackgroundResource(R.drawable.recommend_type_item_pressed);
				viewHolder.typeBtn.setTextColor(mContext.getResources().getColor(R.color.white));
			}else {
				viewHolder.typeBtn.setBackgroundResource(R.drawable.recommend_type_item_selector);
				viewHolder.typeBtn.setTextColor(mContext.getResources().getColor(R.color.ThemeColor_bule));
			}
			// Catalog items show their column name and String items show themselves. Other item
			// types leave the button text unchanged.
			if (datas.get(position) instanceof Catalog) {
				viewHolder.typeBtn.setText(((Catalog)datas.get(position)).getColumnName());
				
			} 
			if (datas.get(position) instanceof String) {
				viewHolder.typeBtn.setText((String)datas.get(position));
			}
			// index is captured as a final copy so the click handler reports the position this row
			// was bound for. The listener must be set before any cell is tapped, since it is
			// called without a check.
			viewHolder.typeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					mOnItemSelectListener.onItemSelect(index);
					mSelectPosition=index;
					mRecommendTypeAdapter.notifyDataSetChanged();
					dismiss();
				}
			});
			
			return convertView;
		}

		
	}

	/**
	 * Holds the button of a grid cell.
	 */
	public  static class ViewHolder{
		Button typeBtn;
	}
	
	
	public interface OnItemSelectListener{
		public void onItemSelect(int position);
	}


	public OnItemSelectListener getmOnItemSelectListener() {
		return mOnItemSelectListener;
	}


	public void setmOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
		this.mOnItemSelectListener = mOnItemSelectListener;
	}
}
