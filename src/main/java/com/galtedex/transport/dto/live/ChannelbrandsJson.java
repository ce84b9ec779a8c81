/*
 * A page of Channelbrand items; here the field channelbrand is a list, while ChannelbrandJson uses
 * the same name for one item.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.List;

/**
 * 栏目列表.
 */
public class ChannelbrandsJson extends BaseJsonBean {
	private List<Channelbrand> channelbrand;
	private int curPage;
	private int pageCount;

	public List<Channelbrand> getChannelbrand() {
		return channelbrand;
	}
	public int getCurPage() {
		return curPage;
	}
	public int getPageCount() {
		return pageCount;
	}
}
