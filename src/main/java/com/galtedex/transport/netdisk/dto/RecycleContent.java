package com.galtedex.transport.netdisk.dto;

/**
 * RecycleContent.
 */
public class RecycleContent {

}
