package com.galtedex.transport.dto;

/**
 * Year.
 */
public class Year {

}
