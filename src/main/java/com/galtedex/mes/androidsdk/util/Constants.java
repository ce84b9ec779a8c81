/*
 * Sizing values for a callback thread pool and a body length limit of 7*1024 = 7168.
 */
package com.galtedex.mes.androidsdk.util;

public class Constants {

	
	public static final Integer CALLBACK_COREPOOLSIZE = 5;
	public static final Integer CALLBACK_MAXIMUMPOOLSIZE = 10;
	public static final Integer CALLBACK_KEEPALIVETIME = 60;
	public static final Integer CALLBACK_WORKQUEUE = 5000;
	
	public static final int BODY_MAX_LENGTH = 7*1024;
}
