package com.galtedex.easybus.util;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads easybus message data, "key=value" pairs joined by "&".
 */
public class EasyMsgDataParser {

	/**
	 * A pair without "=" is skipped; null text gives an empty map.
	 */
	public static Map<String, String> parserMsgDataByTokenizer(String msgData) {
		Map<String, String> map = new HashMap<String, String>();
		if (msgData == null) {
			return map;
		}
		StringTokenizer pairs = new StringTokenizer(msgData, EasyConstants.SEPARATING_CHARACTER);
		while (pairs.hasMoreTokens()) {
			String pair = pairs.nextToken();
			int i = pair.indexOf(EasyConstants.EQUALS_SIGN_CHARACTER);
			if (i > 0) {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return map;
	}
}
