/*
 * Stand-in for the CyberLink UPnP AV control point (org.cybergarage.upnp.std.av.controller.
 * MediaController, a library that can't be had), which finds DLNA media renderers and sends them
 * AVTransport and RenderingControl actions. It searches no network: its device list holds the
 * renderers put in it (org.cybergarage.upnp.Device stand-ins on this machine), and each action is
 * carried out by the renderer it names. GetVolumeDBRange, which UPnP makes optional, gets no answer
 * (null). The actions are public with exactly these parameter classes, because
 * RendererActionPoster looks them up by reflection.
 */
package org.cybergarage.upnp.std.av.controller;

import java.io.IOException;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;

public class MediaController {

	private final DeviceList deviceList = new DeviceList();
	private String metadata;

	public DeviceList getDeviceList() {
		return deviceList;
	}

	/** Starts the control point: no network is searched, the list keeps what it holds. */
	public boolean start() {
		return true;
	}

	public boolean stop() {
		deviceList.clear();
		return true;
	}

	/** The DIDL-Lite metadata of the next play(Device, String). */
	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public boolean play(Device dev, String url) {
		try {
			dev.play(url, metadata);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean play(Device dev) {
		dev.play();
		return true;
	}

	public boolean pause(Device dev) {
		dev.pause();
		return true;
	}

	public boolean stop(Device dev) {
		dev.stop();
		return true;
	}

	/** unit "ABS_TIME" or "REL_TIME", target H:MM:SS. */
	public boolean seek(Device dev, String unit, String target) {
		String[] t = target.split(":");
		dev.seek((Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2])) * 1000);
		return true;
	}

	public boolean setVolume(Device dev, Integer volume) {
		dev.setVolume(volume);
		return true;
	}

	/** TransportState, TransportStatus, TransportPlaySpeed. */
	public String[] getTransportInfo(Device dev) {
		return new String[] { dev.getTransportState(), "OK", "1" };
	}

	/** Track, TrackDuration, TrackMetaData, TrackURI, RelTime, AbsTime. */
	public String[] getPositionInfo(Device dev) {
		return dev.getPositionInfo();
	}

	public String[] getVolume(Device dev) {
		return new String[] { String.valueOf(dev.getVolume()) };
	}

	public String[] getVolumeDBRange(Device dev) {
		return null;
	}
}
