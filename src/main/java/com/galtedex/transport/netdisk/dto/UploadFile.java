package com.galtedex.transport.netdisk.dto;

/**
 * UploadFile.
 */
public class UploadFile {

}
