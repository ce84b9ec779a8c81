package com.galtedex.transport.dto;

/**
 * RecommendCatalog.
 */
public class RecommendCatalog {

}
