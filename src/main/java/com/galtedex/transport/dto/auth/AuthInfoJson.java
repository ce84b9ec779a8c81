/*
 * Pairs a list of AuthInfo entries with a String authFlag on top of BaseJsonBean.
 */
package com.galtedex.transport.dto.auth;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.ArrayList;
import java.util.List;

public class AuthInfoJson extends BaseJsonBean {
	/**
	 * Starts as an empty ArrayList, so the no-argument constructor yields a non-null list. The
	 * other constructor and setAuthInfos replace it with whatever list is passed, null included.
	 */
	private List<AuthInfo> authInfo = new ArrayList<AuthInfo>();
	private String authFlag;
	public AuthInfoJson() {
		super();
	}
	public AuthInfoJson(List<AuthInfo> authInfo, String authFlag) {
		super();
		this.authInfo = authInfo;
		this.authFlag = authFlag;
	}
	
	public String getAuthFlag() {
		return authFlag;
	}
	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}
	/**
	 * The accessors use the plural name authInfos while the field is singular.
	 */
	public List<AuthInfo> getAuthInfos() {
		return authInfo;
	}

	public void setAuthInfos(List<AuthInfo> authInfo) {
		this.authInfo = authInfo;
	}

}
