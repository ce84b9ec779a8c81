/*
 * Message kinds, result codes and JID separators, plus mutable static server settings.
 */
package com.galtedex.mes.androidsdk;

/**
 * @ClassName: SDKConstents
 * @Description: SDK常量定义类
 */
public class SDKConstents {
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_CONTROL = 3;
    public static final int TYPE_CHAT = 4;

    public static final String SUCCESS = "1";
    // 取消注册
    public static final String UNREGISTER = "3";
    public static final String FAILURE = "0";

    public static final String SHASH = "/";
    public static final String AT = "@";
    /**
     * IP, DOMIAN and PORT are non-final and start as null and 0 until something assigns them.
     */
    public static String IP;
    public static String DOMIAN;
    public static int PORT;
    public static String CHARSET="UTF-8";
    public static String MES = "mes";
}
