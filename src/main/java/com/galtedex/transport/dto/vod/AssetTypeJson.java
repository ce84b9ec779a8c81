package com.galtedex.transport.dto.vod;

/**
 * 资产类型列表: the same answer as com.galtedex.transport.dto.AssetTypeJson.
 */
public class AssetTypeJson extends com.galtedex.transport.dto.AssetTypeJson {
}
