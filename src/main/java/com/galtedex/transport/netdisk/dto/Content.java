package com.galtedex.transport.netdisk.dto;

/**
 * Content.
 */
public class Content {

}
