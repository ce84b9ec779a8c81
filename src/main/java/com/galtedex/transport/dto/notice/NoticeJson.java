package com.galtedex.transport.dto.notice;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * NoticeJson.
 */
public class NoticeJson extends BaseJsonBean {

}
