package com.galtedex.transport.dto;

/**
 * HotQueryCatalog.
 */
public class HotQueryCatalog {

}
