/*
 * Response bean for the recycle-bin listing. It carries a list of RecycleContent items and a
 * PageInfo next to the inherited success code and error. Its accessors are named
 * getRecycleContentList and setRecycleContentList, while the field itself is named list.
 */
package com.galtedex.transport.netdisk.dto;

import com.galtedex.transport.netdisk.netdiskbasejson.NetDiskBaseJson;

import java.util.List;

/**
 *
 * 描述：用于解析与回收站列表服务相关的Json对象
 *
 */
public class RecycleContentJson extends NetDiskBaseJson {
	/**
	 * 最终存放结果内容
	 */
	List<RecycleContent> list;
	/**
	 * 分页对象
	 */
	PageInfo pageInfo;
	
	public RecycleContentJson(int success, String error,
			List<RecycleContent> list, PageInfo pageInfo) {
		super(success, error);
		this.list = list;
		this.pageInfo = pageInfo;
	}

	public RecycleContentJson() {
		super();
	}

	/**
	 * Sets only the status fields; list and pageInfo stay null.
	 */
	public RecycleContentJson(int success, String error) {
		super(success, error);
	}
	
	public List<RecycleContent> getRecycleContentList() {
		return list;
	}

	public void setRecycleContentList(List<RecycleContent> list) {
		this.list = list;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
