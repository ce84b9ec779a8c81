/*
 * Holds the full detail of one asset: names, credits, provider and resource codes, the long
 * summary, bitrates, numeric kind fields, posters and its product with pricing. No field has a
 * setter, so the values come only from reflective filling, such as JSON parsing or Java
 * deserialization. It implements Serializable, so a whole AssetInfo can be written out and read
 * back with its posters and product.
 */
package com.galtedex.transport.dto.vod;

import java.io.Serializable;
import java.util.List;

/**
 * 资产详情. type: 0 movie, 1 series.
 */
public class AssetInfo implements Serializable {
	/**
	 * Fixed at 1, so copies written earlier can still be read after compatible field changes;
	 * changing the value makes those copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String assetID;
	private String assetName;
	private String assetTypes;
	private String director;
	private String leadingActor;
	private String providerID;
	private String resourceCode;
	private String summaryLong;
	private String videoBitrates;
	private int orderNum;
	private int type;
	private int videoType;
	/**
	 * Poster and ProductInfo both implement Serializable, which writing an AssetInfo through Java
	 * serialization needs; a null list or product is simply written as null.
	 */
	private List<Poster> posterInfo;
	private ProductInfo product;

	public String getAssetID() {
		return assetID;
	}
	public String getAssetName() {
		return assetName;
	}
	public String getAssetTypes() {
		return assetTypes;
	}
	public String getDirector() {
		return director;
	}
	public String getLeadingActor() {
		return leadingActor;
	}
	public String getProviderID() {
		return providerID;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	public String getSummaryLong() {
		return summaryLong;
	}
	public String getVideoBitrates() {
		return videoBitrates;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public int getType() {
		return type;
	}
	public int getVideoType() {
		return videoType;
	}
	public List<Poster> getPosterInfo() {
		return posterInfo;
	}
	public ProductInfo getProduct() {
		return product;
	}
}
