/*
 * Holds the product and pricing of an asset: product and policy codes, the policy price as a
 * string, descriptive price texts, the charge term with its unit, and productPrice as a float. It
 * is read-only after filling and Serializable, so it can be written out along with the asset that
 * holds it.
 */
package com.galtedex.transport.dto.vod;

import java.io.Serializable;

/**
 * 资产的产品与资费 (assetInfo.product, AssetFile.productInfo). policyPrice is a
 * numeric string. Serializable, as it travels inside AssetInfo.
 */
public class ProductInfo implements Serializable {
	/**
	 * Kept at 1, so stored copies stay readable after compatible changes; a new value breaks
	 * reading older copies.
	 */
	private static final long serialVersionUID = 1L;
	private String productCode;
	private String policyCode;
	private String policyPrice;
	private String priceDesc;
	private String priceAndPolicyDesc;
	private String chargeTerm;
	private String chargeTermUnit;
	/**
	 * As a float, prices such as 0.1 are held only approximately, so format the value before
	 * showing it rather than printing it raw.
	 */
	private float productPrice;

	public String getProductCode() {
		return productCode;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public String getPolicyPrice() {
		return policyPrice;
	}
	public String getPriceDesc() {
		return priceDesc;
	}
	public String getPriceAndPolicyDesc() {
		return priceAndPolicyDesc;
	}
	public String getChargeTerm() {
		return chargeTerm;
	}
	public String getChargeTermUnit() {
		return chargeTermUnit;
	}
	public float getProductPrice() {
		return productPrice;
	}
}
