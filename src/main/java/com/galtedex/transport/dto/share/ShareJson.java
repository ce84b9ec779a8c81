package com.galtedex.transport.dto.share;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 分享.
 */
public class ShareJson extends BaseJsonBean {

}
