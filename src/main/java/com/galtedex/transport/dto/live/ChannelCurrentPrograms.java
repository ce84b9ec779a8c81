package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.ChannelPrograms;

/**
 * 频道当前节目: the same item as ChannelPrograms (channel, current, next and last programme).
 */
public class ChannelCurrentPrograms extends ChannelPrograms {
}
