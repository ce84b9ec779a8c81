/*
 * Stand-in for the CyberLink UPnP control point's device list (org.cybergarage.upnp.DeviceList, a
 * library that can't be had): the devices found, in order.
 */
package org.cybergarage.upnp;

import java.util.Vector;

public class DeviceList extends Vector<Device> {
}
