package com.galtedex.transport.dto.live;

/**
 * 频道当前节目.
 */
public class ChannelCurrentPrograms {

}
