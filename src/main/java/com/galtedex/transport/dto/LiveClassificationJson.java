/*
 * Paged response holding a list of LiveClassification entries with the current page, page count,
 * rows per page and a channel version. pageCount and pageRowCount are Strings, while curPage is a
 * boxed Integer. The full constructor sets only these five fields; ret and retInfo are not among
 * its parameters.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class LiveClassificationJson extends BaseJsonBean {

	/**
	 * Boxed so that it can be null when never set; getCurPage turns that null into 0.
	 */
	private Integer curPage;

	private List<LiveClassification> datas = null;

	private String pageCount;

	private String pageRowCount;

	private String channelVersion;

	public LiveClassificationJson() {

	}

	public LiveClassificationJson(int curPage, List<LiveClassification> datas, String pageCount, String pageRowCount,
			String channelVersion) {
		this.curPage = curPage;
		this.datas = datas;
		this.pageCount = pageCount;
		this.pageRowCount = pageRowCount;
		this.channelVersion = channelVersion;
	}

	public int getCurPage() {
		// Unboxing a null Integer would throw, so null reads as 0. A bean built with the
		// no-argument constructor reports page 0, while after setCurPage(3) it reports 3.
		return curPage == null ? 0 : curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public List<LiveClassification> getDatas() {
		return datas;
	}

	public void setDatas(List<LiveClassification> datas) {
		this.datas = datas;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getPageRowCount() {
		return pageRowCount;
	}

	public void setPageRowCount(String pageRowCount) {
		this.pageRowCount = pageRowCount;
	}

	public String getChannelVersion() {
		return channelVersion;
	}

	public void setChannelVersion(String channelVersion) {
		this.channelVersion = channelVersion;
	}

}
