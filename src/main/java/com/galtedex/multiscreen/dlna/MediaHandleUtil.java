/*
 * Builds strings for pushing a media item to a DLNA renderer: the DIDL-Lite item metadata and its
 * protocolInfo value.
 */
package com.galtedex.multiscreen.dlna;

import android.text.TextUtils;

/**
 * DIDL-Lite metadata and protocol info of a media item pushed to a DLNA renderer.
 */
public class MediaHandleUtil {

	/**
	 * Every inserted value is XML-escaped, and null is written as empty. The item id is fixed at 1
	 * and the parent id at 0.
	 */
	public static String construct_didlLite(String title, String url, String upnpClass, String protocolInfo) {
		return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
				+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
				+ " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
				+ "<item id=\"1\" parentID=\"0\" restricted=\"1\">"
				+ "<dc:title>" + escape(title) + "</dc:title>"
				+ "<upnp:class>" + escape(upnpClass) + "</upnp:class>"
				+ "<res protocolInfo=\"" + escape(protocolInfo) + "\">" + escape(url) + "</res>"
				+ "</item></DIDL-Lite>";
	}

	/** "http-get:*:<mime>:*" for a media type ("video", "audio", "image") and file suffix. */
	public static String get_media_format(String mediaType, String suffix) {
		// A null suffix behaves as an empty one, and matching ignores case.
		String s = suffix == null ? "" : suffix.toLowerCase();
		String mime;
		if ("m3u8".equals(s)) {
			mime = "application/x-mpegurl";
		} else if ("ts".equals(s)) {
			// For ("video", "TS") this gives http-get:*:video/mp2t:*.
			mime = mediaType + "/mp2t";
		} else if ("mp3".equals(s)) {
			mime = "audio/mpeg";
		} else if ("jpg".equals(s)) {
			mime = "image/jpeg";
		} else {
			mime = mediaType + "/" + (TextUtils.isEmpty(s) ? "*" : s);
		}
		return "http-get:*:" + mime + ":*";
	}

	private static String escape(String text) {
		// '&' is replaced first, so the '&' of the entities added after it is not escaped a second
		// time.
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
