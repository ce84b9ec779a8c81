package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * CircleSharesJson.
 */
public class CircleSharesJson extends BaseJsonBean {

}
