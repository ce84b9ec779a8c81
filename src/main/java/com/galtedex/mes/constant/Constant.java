/*
 * Shared constants: a success code, a connectivity-change action name and two integer message
 * codes.
 */
package com.galtedex.mes.constant;

public class Constant {
	
	public static final String SUCCESS = "1";

	public static final String CONNECTION_STATE_CHANGED = "android.net.CONNECTIVITY_CHANGE";
	 public static final int SEND_MESSAGE = 0X1;
    public static final int STOP_TIMER = 0X2;
    
    

}
