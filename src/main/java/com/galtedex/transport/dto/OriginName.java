package com.galtedex.transport.dto;

/**
 * OriginName.
 */
public class OriginName {

}
