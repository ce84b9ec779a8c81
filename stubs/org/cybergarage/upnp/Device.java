/*
 * Stand-in for the CyberLink UPnP control point's device (org.cybergarage.upnp.Device, a library
 * that can't be had): a UPnP device seen on the network, by its friendly name. A DLNA media
 * renderer is a device and is not rebuilt: this one, on this machine, keeps the URL pushed to it
 * and plays it with the media engine stand-in (com.ksy.media.player.KSYMediaPlayer), which reads
 * the duration from the playlist and advances the position while playing. The control point finds
 * no renderer by itself: one is made by its name and seen once it is in the control point's list.
 */
package org.cybergarage.upnp;

import com.ksy.media.player.KSYMediaPlayer;

import java.io.IOException;

public class Device {

	private String friendlyName;
	private String interfaceAddress = "127.0.0.1";
	private final KSYMediaPlayer player = new KSYMediaPlayer();
	/** The track pushed to the renderer (null: none) and its DIDL-Lite metadata. */
	private String uri;
	private String metadata = "";
	private boolean prepared;
	private int volume = 50;

	public Device(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	/** The address of this machine's interface on which the device was seen. */
	public String getInterfaceAddress() {
		return interfaceAddress;
	}

	/** Renderer side of SetAVTransportURI and Play: the track starts once its playlist is read. */
	public synchronized void play(String url, String trackMetadata) throws IOException {
		stop();
		uri = url;
		metadata = trackMetadata == null ? "" : trackMetadata;
		player.setOnPreparedListener(mp -> {
			synchronized (this) {
				prepared = true;
				player.start();
			}
		});
		player.setOnCompletionListener(mp -> stop());
		player.setDataSource(url);
		player.prepareAsync();
	}

	public synchronized void play() {
		player.start();
	}

	public synchronized void pause() {
		player.pause();
	}

	/** The track is dropped: position and duration read 0. */
	public synchronized void stop() {
		player.reset();
		uri = null;
		metadata = "";
		prepared = false;
	}

	public synchronized void seek(long ms) {
		player.seekTo(ms);
	}

	public synchronized String getTransportState() {
		return uri == null ? "STOPPED" : !prepared ? "TRANSITIONING" : player.isPlaying() ? "PLAYING" : "PAUSED_PLAYBACK";
	}

	/** Track, TrackDuration, TrackMetaData, TrackURI, RelTime, AbsTime. */
	public synchronized String[] getPositionInfo() {
		String duration = time(player.getDuration()), position = time(player.getCurrentPosition());
		return new String[] { uri == null ? "0" : "1", duration, metadata, uri == null ? "" : uri, position, position };
	}

	public synchronized int getVolume() {
		return volume;
	}

	public synchronized void setVolume(int volume) {
		this.volume = Math.max(0, Math.min(100, volume));
	}

	private static String time(long ms) {
		long s = ms / 1000;
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
