package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * getAssetDetail 的响应.
 */
public class AssetDetailJson extends BaseJsonBean {
	private AssetInfo assetInfo;

	public AssetInfo getAssetInfo() {
		return assetInfo;
	}
}
