package com.galtedex.protocol.adapter.xmpp;

import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.util.IDFConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * The one XMPP connection of the app, to the server that the config names.
 */
public class XMPPConnectionUtils {

	public static XMPPConnection connection = null;

	/**
	 * Creates the connection on the first call, and connects it when it is not connected.
	 */
	public static void iniConnectionConfig() throws XMPPException {
		if (connection == null) {
			IDFConfig config = DeviceListManager.mConfig;
			connection = new XMPPConnection(new ConnectionConfiguration(config.getXmppServerHost(),
					config.getXmppServerPort(), config.getXmppServer()));
		}
		if (!connection.isConnected()) {
			connection.connect();
		}
	}

	public static XMPPConnection getConnection() {
		return connection;
	}
}
