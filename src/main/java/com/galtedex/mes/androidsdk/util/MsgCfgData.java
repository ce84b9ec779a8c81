/*
 * Static connection settings, null until assigned; UdpClientManager reads host and port when it is
 * first created.
 */
package com.galtedex.mes.androidsdk.util;

public class MsgCfgData {
	
	public static String MES_HOST = null;
	
	public static Integer MES_PORT = null;
	public static String AES_PASSWORD = null;
}
