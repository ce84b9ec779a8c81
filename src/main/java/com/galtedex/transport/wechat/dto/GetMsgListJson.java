package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * GetMsgListJson.
 */
public class GetMsgListJson extends BaseJsonBean {

}
