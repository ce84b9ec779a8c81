/*
 * Response bean for a user's content listing. Besides the success code and error inherited from
 * NetDiskBaseJson, it carries the returned user code, the list of Content items and a PageInfo for
 * paging. The list reference is stored as given. The no-argument constructor leaves all three
 * fields null until setters fill them.
 */
package com.galtedex.transport.netdisk.dto;

import com.galtedex.transport.netdisk.netdiskbasejson.NetDiskBaseJson;

import java.util.List;

/**
 * <p>描述: 专门解析我的内容</p>
 */
public class ContentJson extends NetDiskBaseJson{
	/**
	 * 最终存放结果内容
	 */
	private List<Content> list;
	/**
	 * 分页对象
	 */
	private PageInfo pageInfo;
	/**
	 * 返回的用户编号
	 */
	private String usercode;
	public ContentJson(int success, String error,String usercode,List<Content> contentlist, PageInfo pageInfo) {
		super(success, error);
		this.usercode=usercode;
		this.list = contentlist;
		this.pageInfo = pageInfo;
	}
	
	public ContentJson() {
    	super();
    }
	
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public List<Content> getList() {
		return list;
	}
	public void setList(List<Content> contentlist) {
		this.list = contentlist;
	}
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
}
