package com.galtedex.dvbott.util;

import android.util.Base64;

/**
 * Base64 text of bytes (uploads of user pictures).
 */
public class Base64Encoder {

	public static String encode(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
