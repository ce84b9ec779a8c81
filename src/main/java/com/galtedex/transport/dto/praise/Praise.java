package com.galtedex.transport.dto.praise;

/**
 * The praise result for one asset, with its version string.
 */
public class Praise {
	//资源ID
	private String assetId;
	//点赞操作结果
	private int result;
	//版本号
	private String version;
}
