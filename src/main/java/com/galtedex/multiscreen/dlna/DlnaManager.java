package com.galtedex.multiscreen.dlna;

import org.cybergarage.upnp.std.av.controller.MediaController;

/**
 * Holds the one DLNA control point (MediaController) of the app.
 */
public class DlnaManager {
	private static DlnaManager instance;
	private final MediaController mediaController = new MediaController();

	public static synchronized DlnaManager getInstance() {
		if (instance == null) {
			instance = new DlnaManager();
		}
		return instance;
	}

	public MediaController getMediaController() {
		return mediaController;
	}
}
