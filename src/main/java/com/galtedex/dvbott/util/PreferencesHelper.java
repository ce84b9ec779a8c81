package com.galtedex.dvbott.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one named preferences file.
 */
public class PreferencesHelper {
	private SharedPreferences sharedPreferences;

	public PreferencesHelper(Context context, String name) {
		sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** null when the key was never set */
	public String getValue(String key) {
		return sharedPreferences.getString(key, null);
	}

	public String getValue(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public void setValue(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}
}
