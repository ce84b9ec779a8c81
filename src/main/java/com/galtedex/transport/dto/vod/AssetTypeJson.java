package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 资产类型.
 */
public class AssetTypeJson extends BaseJsonBean {

}
