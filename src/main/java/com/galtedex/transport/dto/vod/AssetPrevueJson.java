package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 资产预告.
 */
public class AssetPrevueJson extends BaseJsonBean {

}
