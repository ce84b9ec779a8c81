/*
 * Groups a list of PackageInfo entries under one product code; PackageInfoJson carries it as its
 * datas field.
 */
package com.galtedex.transport.tianwei.dto;

import java.util.List;

public class PackageInfoDatas 
{
	private String productCode;					//产品代码
	private List<PackageInfo> packageInfos;		//套餐信息列表
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public List<PackageInfo> getPackageInfos() {
		return packageInfos;
	}
	public void setPackageInfos(List<PackageInfo> packageInfos) {
		this.packageInfos = packageInfos;
	}
	public PackageInfoDatas(String productCode, List<PackageInfo> packageInfos) {
		super();
		this.productCode = productCode;
		this.packageInfos = packageInfos;
	}
	/**
	 * Leaves productCode and packageInfos null, so the list must be null-checked before iterating.
	 */
	public PackageInfoDatas() {
		super();
	}
	
}
