package com.galtedex.transport.dto.vod;

/**
 * 关键字资源.
 */
public class ResourceKeyWord {

}
