package com.galtedex.transport.dto;

/**
 * SysTimeInfo.
 */
public class SysTimeInfo {

}
