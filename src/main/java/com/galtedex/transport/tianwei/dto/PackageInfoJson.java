/*
 * Response bean adding one PackageInfoDatas block to BaseJsonBean; the second constructor hands
 * ret and retInfo to the superclass.
 */
package com.galtedex.transport.tianwei.dto;

import com.galtedex.transport.dto.BaseJsonBean;

public class PackageInfoJson extends BaseJsonBean
{
	private PackageInfoDatas datas;

	public PackageInfoJson() {
		super();
	}

	public PackageInfoJson(int ret, String retInfo, PackageInfoDatas datas) {
		super(ret, retInfo);
		this.datas = datas;
	}

	public PackageInfoDatas getDatas() {
		return datas;
	}

	public void setDatas(PackageInfoDatas datas) {
		this.datas = datas;
	}
	
}
