/*
 * Stand-in for the CyberLink UPnP AV control point (org.cybergarage.upnp.std.av.controller.
 * MediaController, a library that can't be had), which finds DLNA media renderers and sends them
 * AVTransport and RenderingControl actions. No renderer exists on this machine: the device list
 * stays empty, an action reaches no one (false) and a query gets no answer (null), as when a
 * renderer doesn't answer. The actions are public with exactly these parameter classes, because
 * RendererActionPoster looks them up by reflection.
 */
package org.cybergarage.upnp.std.av.controller;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;

public class MediaController {

	private final DeviceList deviceList = new DeviceList();
	public DeviceList getDeviceList() {
		return deviceList;
	}

	/** Starts the control point: here it searches no network, so the list stays empty. */
	public boolean start() {
		return true;
	}

	public boolean stop() {
		deviceList.clear();
		return true;
	}

	/** The DIDL-Lite metadata of the next play(Device, String): no renderer takes it. */
	public void setMetadata(String metadata) {
	}

	public boolean play(Device dev, String url) {
		return false;
	}

	public boolean play(Device dev) {
		return false;
	}

	public boolean pause(Device dev) {
		return false;
	}

	public boolean stop(Device dev) {
		return false;
	}

	public boolean seek(Device dev, String unit, String target) {
		return false;
	}

	public boolean setVolume(Device dev, Integer volume) {
		return false;
	}

	/** TransportState, TransportStatus, TransportPlaySpeed. */
	public String[] getTransportInfo(Device dev) {
		return null;
	}

	/** Track, TrackDuration, TrackMetaData, TrackURI, RelTime, ... */
	public String[] getPositionInfo(Device dev) {
		return null;
	}

	public String[] getVolume(Device dev) {
		return null;
	}

	public String[] getVolumeDBRange(Device dev) {
		return null;
	}
}
