package com.galtedex.transport.netdisk.netdiskbasejson;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 网盘响应的基类: the status code and the error text go to ret and retInfo.
 */
public class NetDiskBaseJson extends BaseJsonBean {

	public NetDiskBaseJson() {
		super();
	}

	public NetDiskBaseJson(int success, String error) {
		super(success, error);
	}
}
