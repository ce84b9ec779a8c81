package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 节目信息.
 */
public class ProgramInfoJson extends BaseJsonBean {

}
