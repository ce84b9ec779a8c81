package com.galtedex.transport.dto;

/**
 * LiveClassificationRet.
 */
public class LiveClassificationRet {

}
