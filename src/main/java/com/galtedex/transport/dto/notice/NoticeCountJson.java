package com.galtedex.transport.dto.notice;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * NoticeCountJson.
 */
public class NoticeCountJson extends BaseJsonBean {

}
