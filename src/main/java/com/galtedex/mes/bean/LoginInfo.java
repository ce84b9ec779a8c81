/*
 * Login result codes plus a success check built on the inherited result.
 */
package com.galtedex.mes.bean;

import com.galtedex.mes.common.xml.LoginReturnInfo;

public class LoginInfo extends LoginReturnInfo {
	
	  public static final String SUCCESS = "1";

	    public static final String FAILURE = "0";

	    public static final String REGISTERED = "2";

	    public static final String UNREGISTER = "3";

	    public static final String UNMATCH = "4";

	    public static final String UNLOGIN = "5";

	    public static final String LOGIN = "6";

	    public static final String OFFLINE = "7";
	/**
	 * True only when the result is "1"; a null result throws NullPointerException.
	 */
	public boolean ifLoginSuccessed() {
		return getResult().equals(SUCCESS);
	}

}
