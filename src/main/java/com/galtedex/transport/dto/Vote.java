package com.galtedex.transport.dto;

/**
 * Vote.
 */
public class Vote {

}
