package com.galtedex.transport.tianwei.dto;

/**
 * 套餐.
 */
public class PackageInfo {

}
