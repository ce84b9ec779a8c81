package com.galtedex.transport.wechat.dto;

/**
 * SharerInfo.
 */
public class SharerInfo {

}
