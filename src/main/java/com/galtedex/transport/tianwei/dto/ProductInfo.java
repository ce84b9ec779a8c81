/*
 * Holds one product with its code, name and price as a string, and carries it across Android
 * components by writing and reading a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the three strings in the same order, or the values land in the wrong fields.
 */
package com.galtedex.transport.tianwei.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品(套餐)信息. Parcelable, so an order screen can hand it to the next in an Intent.
 */
public class ProductInfo implements Parcelable {
	private String productCode;//产品代码
	private String productName;//产品名称
	private String price;//价格

	public String getProductCode() {
		return productCode;
	}
	public String getProductName() {
		return productName;
	}
	public String getPrice() {
		return price;
	}

	@Override
	public int describeContents() {
		// 0 tells Android the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order (productCode, productName, price) must match the read order in
		// createFromParcel; adding a field means adding it at the same position in both.
		dest.writeString(productCode);
		dest.writeString(productName);
		dest.writeString(price);
	}

	/**
	 * Android finds this creator reflectively, so it must stay public static final and be named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
		@Override
		public ProductInfo createFromParcel(Parcel source) {
			ProductInfo info = new ProductInfo();
			info.productCode = source.readString();
			info.productName = source.readString();
			info.price = source.readString();
			return info;
		}

		@Override
		public ProductInfo[] newArray(int size) {
			// The array comes back filled with nulls; Android fills it when it unparcels a list.
			return new ProductInfo[size];
		}
	};
}
