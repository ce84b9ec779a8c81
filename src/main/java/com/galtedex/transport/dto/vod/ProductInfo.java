package com.galtedex.transport.dto.vod;

/**
 * 资产的产品与资费 (assetInfo.product, AssetFile.productInfo). policyPrice is a
 * numeric string.
 */
public class ProductInfo {
	private String productCode;
	private String policyCode;
	private String policyPrice;
	private String priceDesc;
	private String priceAndPolicyDesc;
	private String chargeTerm;
	private String chargeTermUnit;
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
