package com.galtedex.transport.dto;

/**
 * 资产片花.
 */
public class AssetTrailerJson extends BaseJsonBean {

}
