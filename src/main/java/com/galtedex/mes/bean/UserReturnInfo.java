/*
 * Result codes for a user operation reply, with checks that compare getResult against them.
 */
package com.galtedex.mes.bean;

import com.galtedex.mes.common.xml.ReturnInfo;

public class UserReturnInfo extends ReturnInfo {
	 public static final String SUCCESS = "1";

    public static final String FAILURE = "0";

    public static final String REGISTERED = "2";

    public static final String UNREGISTER = "3";

    public static final String UNMATCH = "4";

    public static final String UNLOGIN = "5";

    public static final String LOGIN = "6";

    public static final String OFFLINE = "7";

    /**
     * Only "0" is a failure, so any other code, such as "2" or "7", returns false.
     */
    public boolean ifRegisterFailed() {
        return getResult().equals(FAILURE);
    }
    public boolean ifLoginSuccessed() {
        return getResult().equals(SUCCESS);
    }
    /**
     * A chat send counts as successful under the same code "1" as login success.
     */
    public boolean chatSendSuccessed() {
    	return ifLoginSuccessed();
    }

}
