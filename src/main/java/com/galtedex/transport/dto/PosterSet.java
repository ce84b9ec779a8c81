package com.galtedex.transport.dto;

/**
 * PosterSet.
 */
public class PosterSet {

}
