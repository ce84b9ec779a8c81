package com.galtedex.transport.netdisk.dto;

/**
 * PageInfo.
 */
public class PageInfo {

}
