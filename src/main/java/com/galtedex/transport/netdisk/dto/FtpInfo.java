package com.galtedex.transport.netdisk.dto;

/**
 * FtpInfo.
 */
public class FtpInfo {

}
