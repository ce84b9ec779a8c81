package com.galtedex.multiscreen.multiscreen.util;

import android.os.Build;

/**
 * Probes the phone's platform: true when the build (hardware, board, product or fingerprint)
 * names the key, e.g. "marvell", "broadcom", or "wfdap" for a build that carries the Wi-Fi
 * Display access-point service.
 */
public class PropertyUtil {

	public static boolean isExistProp(String key) {
		String k = key.toLowerCase();
		for (String value : new String[] { Build.HARDWARE, Build.BOARD, Build.PRODUCT, Build.FINGERPRINT }) {
			if (value != null && value.toLowerCase().contains(k)) {
				return true;
			}
		}
		return false;
	}
}
