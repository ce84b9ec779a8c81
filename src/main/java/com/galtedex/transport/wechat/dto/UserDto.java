package com.galtedex.transport.wechat.dto;

/**
 * UserDto.
 */
public class UserDto {

}
