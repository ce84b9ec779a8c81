package com.galtedex.transport.dto;

/**
 * EpgDeatail.
 */
public class EpgDeatail {

}
