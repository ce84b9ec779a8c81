/*
 * Extends BaseJsonBean with a list of IndexRem entries, supplied through the constructor or
 * setter. getIndexRemList returns that same list reference, so a caller's changes to it show up in
 * this object.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

/**
 * 
 * 推荐资源JSON传输模型
 *                
 */
public class RecommendResourceJson extends BaseJsonBean{

	private List<IndexRem> indexRemList;

	public RecommendResourceJson() {
		super();
	}

	public RecommendResourceJson(List<IndexRem> indexRemList) {
		super();
		this.indexRemList = indexRemList;
	}

	public List<IndexRem> getIndexRemList() {
		return indexRemList;
	}

	public void setIndexRemList(List<IndexRem> indexRemList) {
		this.indexRemList = indexRemList;
	}
	
}
