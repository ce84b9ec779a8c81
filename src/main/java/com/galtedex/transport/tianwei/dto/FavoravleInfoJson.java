/*
 * Pairs what BaseJsonBean holds with one FavoravleInfo discount record; the second constructor
 * hands ret and retInfo to the superclass.
 */
package com.galtedex.transport.tianwei.dto;

import com.galtedex.transport.dto.BaseJsonBean;

public class FavoravleInfoJson extends BaseJsonBean
{
	private FavoravleInfo favorableInfo;
	
	/**
	 * Leaves favorableInfo null until setFavorableInfo is called.
	 */
	public FavoravleInfoJson() {
		super();
	}

	public FavoravleInfoJson(int ret, String retInfo, FavoravleInfo favorableInfo) {
		super(ret, retInfo);
		this.favorableInfo = favorableInfo;
	}

	public FavoravleInfo getFavorableInfo() {
		return favorableInfo;
	}

	public void setFavorableInfo(FavoravleInfo favorableInfo) {
		this.favorableInfo = favorableInfo;
	}
	
}
