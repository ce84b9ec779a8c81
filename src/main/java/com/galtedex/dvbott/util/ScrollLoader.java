package com.galtedex.dvbott.util;

import android.content.Context;
import android.widget.AbsListView;

/**
 * Asks for the next page when a paged list is scrolled to its end. The caller reports the page
 * shown and the page count from each reply.
 */
public class ScrollLoader implements AbsListView.OnScrollListener {

	public interface CallBack {
		void loadData(int pageNo);
	}

	private final CallBack callBack;
	private int curPage = 1;
	private int pageCount = 1;

	public ScrollLoader(Context context, AbsListView listView, CallBack callBack) {
		this.callBack = callBack;
		listView.setOnScrollListener(this);
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1 && curPage < pageCount) {
			callBack.loadData(curPage + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
