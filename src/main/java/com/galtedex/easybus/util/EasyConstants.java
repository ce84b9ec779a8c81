/*
 * Shared compile-time constants: port numbers, protocol and play-mode names, separators, a charset
 * name, boolean aliases and a version pair. Javac inlines these, so changed values reach callers
 * only after those callers are recompiled.
 */
package com.galtedex.easybus.util;

public final class EasyConstants {

	private EasyConstants(){
		
	}
	public static final int REMOTE_PORT = 12170;
	public static final int REMOTE_PORT_MIRACAST_AP = 6512;
	public static final int REMOTE_PORT_SENSOR = 12180;
	public static final String PROTOCOL_UDP = "udp";
	public static final String PROTOCOL_TCP = "tcp";
	public static final String PROTOCOL_HTTP = "http";
	/**
	 * PLAY_UDP equals PROTOCOL_UDP, but the TCP and HTTP play names differ from their protocol
	 * names.
	 */
	public static final String PLAY_UDP = "udp";
	public static final String PLAY_TCP = "mmktcp";
	public static final String PLAY_HTTP = "mmkhttp";
	/** 发送数据时，无msgdata时的长度。 */
	public static final int DEFAULT_MSGDATA_LENGTH = 0;
	public static final String NULL_STRING = "";
	public static final int COMMAND_TYPE_LENGTH = 4;
	public static final String EQUALS_SIGN_CHARACTER="=";
	public static final String SEPARATING_CHARACTER="&";
	public static final String UTF8="UTF-8";
	public static final boolean TURE = true;
	public static final boolean FALSE = false;
    public static final byte MAJOR_VERSION = 1;
    public static final byte MINOR_VERSION = 1;
    

}
