package com.galtedex.transport.wechat.dto;

/**
 * Applause.
 */
public class Applause {

}
