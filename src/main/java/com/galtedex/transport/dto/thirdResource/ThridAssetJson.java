package com.galtedex.transport.dto.thirdResource;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * ThridAssetJson.
 */
public class ThridAssetJson extends BaseJsonBean {

}
