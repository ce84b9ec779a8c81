/*
 * Holds one page of search results. datas holds the items, retCount, assetCount and programCount
 * give the totals by kind, and curPage with pageCount drive paging. datas stays null if the parsed
 * data has no list.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.List;

/**
 * queryAssetList 的响应.
 */
public class ResourceJson extends BaseJsonBean {
	private List<Resource> datas;
	private int retCount;
	private int assetCount;
	private int programCount;
	private int curPage;
	private int pageCount;

	public List<Resource> getDatas() {
		return datas;
	}
	public int getRetCount() {
		return retCount;
	}
	public int getAssetCount() {
		return assetCount;
	}
	public int getProgramCount() {
		return programCount;
	}
	public int getCurPage() {
		return curPage;
	}
	public int getPageCount() {
		return pageCount;
	}
}
