/*
 * Static reads and writes of the app's default SharedPreferences, one pair per type. Each write
 * commits synchronously on the calling thread and ignores the result.
 */
package com.galtedex.dvbott.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values in the app's default preferences. A missing long or int reads -1, a missing string "".
 */
public class PreferencesUtils {

	public static String getStringPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void putStringPreferences(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static int getIntPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, -1);
	}

	public static void putIntPreferences(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * Gives -1 for a missing key, and DownloadManagerUtil then uses that value as a download id. A
	 * key stored with another type throws ClassCastException.
	 */
	public static long getLongPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, -1);
	}

	public static void putLongPreferences(Context context, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
	}
}
