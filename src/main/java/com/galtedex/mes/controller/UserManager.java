/*
 * Singleton that performs register, login and logout through a User client built from the
 * configured MES user IP and port. Each action derives the JID from the device config's user name
 * and domain with the resource "ANDROID", and register and login send the SHA-1 of the configured
 * client password.
 */
package com.galtedex.mes.controller;

import com.galtedex.mes.androidsdk.User;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.androidsdk.util.ParserJID;
import com.galtedex.mes.common.security.Irreversible.SHA1;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.util.IDFConfig;

public class UserManager {

	private static volatile UserManager userManager;
	private static Object lock = new Object();
	private com.galtedex.mes.androidsdk.util.Logger logger;
	private User user;

	/**
	 * IP and port are read once here, so later config changes do not reach the User client.
	 */
	private UserManager() {
		logger = Logger.getLogger(getClass());
		final IDFConfig iDFConfig = Client.getConfig();
		final String userIp = iDFConfig.getMesUserIp();
		final int userPort = iDFConfig.getMesUserPORT();
		user = new User(userIp, userPort);
	}

	public static UserManager getInstance() {
		if (userManager == null) {
			synchronized (lock) {
				if (userManager == null) {
					userManager = new UserManager();
				}
			}
		}

		return userManager;
	}

	public void register() {
		final String jid = this.getJID();
		// getBytes() uses the platform default charset, so the digest of a non-ASCII password
		// depends on it.
		final String pwd = SHA1.sha1(DeviceListManager.mConfig.getMesClientPassword().getBytes());
		user.registeUser(jid, pwd);
	}

	public void login() {
		// Closes any current session first; getInstance returns this same object.
		UserManager.getInstance().logout();
		final String jid = this.getJID();
		final String pwd = SHA1.sha1(DeviceListManager.mConfig.getMesClientPassword().getBytes());
		user.login(jid, pwd);
	}

	public void queryOfflineMessage() {
		throw new UnsupportedOperationException("new day");
	}

	public void logout() {
		final String from = this.getJID();
		user.logout(from);
	}

	public String getJID() {
		// Built on every call from the current config, so a changed user name or domain takes
		// effect on the next register, login or logout.
		final ParserJID parser = new ParserJID(DeviceListManager.mConfig.getMesClientUserName(), DeviceListManager.mConfig.getMesDomain(), "ANDROID");
		return parser.toJID();
	}

}
