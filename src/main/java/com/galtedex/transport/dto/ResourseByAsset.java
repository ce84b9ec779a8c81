package com.galtedex.transport.dto;

/**
 * ResourseByAsset.
 */
public class ResourseByAsset {

}
