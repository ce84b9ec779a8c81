/*
 * Stand-in for the CyberLink UPnP control point's device (org.cybergarage.upnp.Device, a library
 * that can't be had): a UPnP device seen on the network, by its friendly name. No renderer exists
 * on this machine, so none is ever found.
 */
package org.cybergarage.upnp;

public class Device {

	private String friendlyName;
	private String interfaceAddress;

	public String getFriendlyName() {
		return friendlyName;
	}

	/** The address of this machine's interface on which the device was seen. */
	public String getInterfaceAddress() {
		return interfaceAddress;
	}
}
