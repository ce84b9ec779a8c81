package com.galtedex.transport.dto.vod;

/**
 * getAssetDetail 的响应: the asset detail answer of dto.AssetDetailJson, with the asset as assetInfo.
 */
public class AssetDetailJson extends com.galtedex.transport.dto.AssetDetailJson {
	private AssetInfo assetInfo;

	public AssetInfo getAssetInfo() {
		return assetInfo;
	}
}
