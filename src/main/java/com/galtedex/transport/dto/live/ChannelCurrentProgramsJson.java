package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 频道当前节目.
 */
public class ChannelCurrentProgramsJson extends BaseJsonBean {

}
