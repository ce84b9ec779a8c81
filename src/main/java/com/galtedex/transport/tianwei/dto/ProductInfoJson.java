/*
 * Holds a list of products. Its elements are the Parcelable ProductInfo of this package, not the
 * Serializable vod one.
 */
package com.galtedex.transport.tianwei.dto;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.ArrayList;

/**
 * 产品列表.
 */
public class ProductInfoJson extends BaseJsonBean {
	private ArrayList<ProductInfo> productInfos;

	public ArrayList<ProductInfo> getProductInfos() {
		return productInfos;
	}
}
