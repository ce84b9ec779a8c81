package com.galtedex.transport.netdisk.dto;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 网盘通用响应.
 */
public class CommonResultJson extends BaseJsonBean {

}
