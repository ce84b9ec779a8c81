package com.galtedex.transport.dto;

/**
 * UserForumInfo.
 */
public class UserForumInfo {

}
