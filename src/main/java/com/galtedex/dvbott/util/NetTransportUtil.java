package com.galtedex.dvbott.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The phone's network state and its own address in the local network.
 */
public class NetTransportUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The first IPv4 address of an interface that is up and not the loopback, or null.
	 */
	public static InetAddress getLocalInetAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!networkInterface.isUp() || networkInterface.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						return address;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getIpAdress() {
		InetAddress address = getLocalInetAddress();
		return address == null ? null : address.getHostAddress();
	}

	/**
	 * True when both IPv4 addresses lie in the same /24 network.
	 */
	public static boolean compareIp(String localIp, String otherIp) {
		if (localIp == null || otherIp == null) {
			return false;
		}
		int local = localIp.lastIndexOf('.');
		int other = otherIp.lastIndexOf('.');
		return local > 0 && other > 0 && localIp.substring(0, local).equals(otherIp.substring(0, other));
	}
}
