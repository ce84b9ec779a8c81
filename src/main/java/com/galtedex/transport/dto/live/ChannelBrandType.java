package com.galtedex.transport.dto.live;

/**
 * 栏目类型.
 */
public class ChannelBrandType {

}
