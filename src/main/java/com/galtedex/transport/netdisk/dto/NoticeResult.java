package com.galtedex.transport.netdisk.dto;

/**
 * NoticeResult.
 */
public class NoticeResult {

}
