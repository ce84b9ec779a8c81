package com.galtedex.transport.dto;

/**
 * Information.
 */
public class Information {

}
