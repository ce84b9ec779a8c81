/*
 * Builds a table from key names to integer key codes for a remote control. The constructor picks
 * one of two code sets by its argument. It then fills the OK, CONFIRM, colour, FORWORD, PLAY,
 * PAUSE and EXIT entries according to MyApplication.packageType. Callers look codes up by name in
 * mKeyValueMap. An argument other than ANDROID_KEY or Linux_KEY leaves the table empty.
 */
package com.galtedex.dvbott.tvremote.keyValue;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.enums.PackageType;

import java.util.HashMap;
import java.util.Map;

public class KeyValue {
	/**
	 * Keyed by the same KEYCODE_* spellings as the static fields, plus KEYCODE_EXIT, which has no
	 * field. The map is public and mutable, so callers can read or replace entries after
	 * construction. A name that is not in the table makes get return null, and unboxing that null
	 * to int throws.
	 */
	public Map<String, Integer> mKeyValueMap = new HashMap<String, Integer>();
	public static int KEYCODE_MENU;
	public static int KEYCODE_MOVE_BACK;
	public static int KEYCODE_GO_FORWARD;
	public static int KEYCODE_DPAD_UP;
	public static int KEYCODE_DPAD_DOWN;
	public static int KEYCODE_DPAD_LEFT;
	public static int KEYCODE_DPAD_RIGHT;
	public static int KEYCODE_OK;
	public static int KEYCODE_BACK;
	public static int KEYCODE_VOLUME_UP;
	public static int KEYCODE_VOLUME_DOWN;
	public static int KEYCODE_VOLUME_MUTE;
	public static int KEYCODE_TO_HOME;

	public static int KEYCODE_0;
	public static int KEYCODE_1;
	public static int KEYCODE_2;
	public static int KEYCODE_3;
	public static int KEYCODE_4;
	public static int KEYCODE_5;
	public static int KEYCODE_6;
	public static int KEYCODE_7;
	public static int KEYCODE_8;
	public static int KEYCODE_9;
	public static int KEYCODE_RED;
	public static int KEYCODE_GREEN;
	public static int KEYCODE_YELLOW;
	public static int KEYCODE_BLUE;
	public static int KEYCODE_CONFIRM;
	public static int KEYCODE_FORWORD;
	public static int KEYCODE_PLAY;
	public static int KEYCODE_PAUSE;
	
	/**
	 * Selector values for the constructor. They are not final, so the constructor compares against
	 * whatever values they hold when it runs.
	 */
	public static int ANDROID_KEY = 1;
	public static int Linux_KEY = 2;
	
	/**
	 * isAndroid is an int selector, not a boolean: 1 selects the first code set, 2 the second, and
	 * any other value adds nothing. MyApplication.packageType must be non-null whenever either
	 * branch runs, because equals is called on it.
	 */
	public KeyValue(int isAndroid){
		if(isAndroid == ANDROID_KEY){
			// Entries from here down to KEYCODE_GREEN are the same for every package type in this
			// branch. Only the group chosen below the package check varies.
			mKeyValueMap.put("KEYCODE_MENU", 82);
			mKeyValueMap.put("KEYCODE_DPAD_UP", 19);
			mKeyValueMap.put("KEYCODE_DPAD_DOWN", 20);
			mKeyValueMap.put("KEYCODE_DPAD_LEFT", 21);
			mKeyValueMap.put("KEYCODE_DPAD_RIGHT", 22);
			mKeyValueMap.put("KEYCODE_VOLUME_UP", 24);
			mKeyValueMap.put("KEYCODE_VOLUME_DOWN", 25);
			mKeyValueMap.put("KEYCODE_VOLUME_MUTE", 164);
			mKeyValueMap.put("KEYCODE_MOVE_BACK", 89);
			mKeyValueMap.put("KEYCODE_GO_FORWARD", 90);
			mKeyValueMap.put("KEYCODE_TO_HOME", 3);
			mKeyValueMap.put("KEYCODE_BACK", 4);
			mKeyValueMap.put("KEYCODE_0", 7);
			mKeyValueMap.put("KEYCODE_1", 8);
			mKeyValueMap.put("KEYCODE_2", 9);
			mKeyValueMap.put("KEYCODE_3", 10);
			mKeyValueMap.put("KEYCODE_4", 11);
			mKeyValueMap.put("KEYCODE_5", 12);
			mKeyValueMap.put("KEYCODE_6", 13);
			mKeyValueMap.put("KEYCODE_7", 14);
			mKeyValueMap.put("KEYCODE_8", 15);
			mKeyValueMap.put("KEYCODE_9", 16);
			mKeyValueMap.put("KEYCODE_GREEN", 184);
			// In this branch CHANGSHA and Tjbtn builds share one set, whereas the second branch
			// gives them separate sets. In every group OK and CONFIRM get the same code, and PLAY
			// and PAUSE get one code, so a caller cannot tell them apart by value.
			if (MyApplication.packageType.equals(PackageType.CHANGSHA) || MyApplication.packageType.isTjbtn()) {
				mKeyValueMap.put("KEYCODE_OK", 23);
				mKeyValueMap.put("KEYCODE_CONFIRM", 23);
				mKeyValueMap.put("KEYCODE_RED", 1002);
				mKeyValueMap.put("KEYCODE_YELLOW", 170);
				mKeyValueMap.put("KEYCODE_BLUE", 1031);
				mKeyValueMap.put("KEYCODE_FORWORD", 1032);
				mKeyValueMap.put("KEYCODE_PLAY", 712);
				mKeyValueMap.put("KEYCODE_PAUSE", 712);
				mKeyValueMap.put("KEYCODE_EXIT", 1026);
			} else {
				// Default group, used for every package type other than CHANGSHA and Tjbtn.
				mKeyValueMap.put("KEYCODE_OK", 66);
				mKeyValueMap.put("KEYCODE_CONFIRM", 66);
				mKeyValueMap.put("KEYCODE_RED", 183);
				mKeyValueMap.put("KEYCODE_YELLOW", 185);
				mKeyValueMap.put("KEYCODE_BLUE", 186);
				mKeyValueMap.put("KEYCODE_FORWORD", 220);
				mKeyValueMap.put("KEYCODE_PLAY", 85);
				mKeyValueMap.put("KEYCODE_PAUSE", 85);
				mKeyValueMap.put("KEYCODE_EXIT", 111);
			}
		}else if(isAndroid == Linux_KEY) {
			// Second code set. Here MENU and TO_HOME both map to 468, so sending either yields the
			// same code.
			mKeyValueMap.put("KEYCODE_MENU", 468);
			mKeyValueMap.put("KEYCODE_DPAD_UP", 38);
			mKeyValueMap.put("KEYCODE_DPAD_DOWN", 40);
			mKeyValueMap.put("KEYCODE_DPAD_LEFT", 37);
			mKeyValueMap.put("KEYCODE_DPAD_RIGHT", 39);
			mKeyValueMap.put("KEYCODE_VOLUME_UP", 447);
			mKeyValueMap.put("KEYCODE_VOLUME_DOWN", 448);
			mKeyValueMap.put("KEYCODE_VOLUME_MUTE", 449);
			mKeyValueMap.put("KEYCODE_MOVE_BACK", 3873);
			mKeyValueMap.put("KEYCODE_GO_FORWARD", 3874);
			mKeyValueMap.put("KEYCODE_TO_HOME", 468);
			mKeyValueMap.put("KEYCODE_BACK", 640);
			mKeyValueMap.put("KEYCODE_0", 48);
			mKeyValueMap.put("KEYCODE_1", 49);
			mKeyValueMap.put("KEYCODE_2", 50);
			mKeyValueMap.put("KEYCODE_3", 51);
			mKeyValueMap.put("KEYCODE_4", 52);
			mKeyValueMap.put("KEYCODE_5", 53);
			mKeyValueMap.put("KEYCODE_6", 54);
			mKeyValueMap.put("KEYCODE_7", 55);
			mKeyValueMap.put("KEYCODE_8", 56);
			mKeyValueMap.put("KEYCODE_9", 57);
			mKeyValueMap.put("KEYCODE_GREEN", 404);
			// CHANGSHA gets exactly the values of the first branch's CHANGSHA/Tjbtn group, so both
			// selectors give that package the same confirm, colour, playback and exit codes.
			if (MyApplication.packageType.equals(PackageType.CHANGSHA)) {
				mKeyValueMap.put("KEYCODE_OK", 23);
				mKeyValueMap.put("KEYCODE_CONFIRM", 23);
				mKeyValueMap.put("KEYCODE_RED", 1002);
				mKeyValueMap.put("KEYCODE_YELLOW", 170);
				mKeyValueMap.put("KEYCODE_BLUE", 1031);
				mKeyValueMap.put("KEYCODE_FORWORD", 1032);
				mKeyValueMap.put("KEYCODE_PLAY", 712);
				mKeyValueMap.put("KEYCODE_PAUSE", 712);
				mKeyValueMap.put("KEYCODE_EXIT", 1026);
			} else  if (MyApplication.packageType.isTjbtn()) {
				// Tjbtn differs from the default group below only in OK/CONFIRM (13 instead of 66)
				// and PLAY/PAUSE (3864 instead of 85). Its colours, FORWORD and EXIT are the same.
				mKeyValueMap.put("KEYCODE_OK", 13);
				mKeyValueMap.put("KEYCODE_CONFIRM", 13);
				mKeyValueMap.put("KEYCODE_RED", 403);
				mKeyValueMap.put("KEYCODE_YELLOW", 405);
				mKeyValueMap.put("KEYCODE_BLUE", 406);
				mKeyValueMap.put("KEYCODE_FORWORD", 220);
				mKeyValueMap.put("KEYCODE_PLAY", 3864);
				mKeyValueMap.put("KEYCODE_PAUSE", 3864);
				mKeyValueMap.put("KEYCODE_EXIT", 27);
			}  else {
				mKeyValueMap.put("KEYCODE_OK", 66);
				mKeyValueMap.put("KEYCODE_CONFIRM", 66);
				mKeyValueMap.put("KEYCODE_RED", 403);
				mKeyValueMap.put("KEYCODE_YELLOW", 405);
				mKeyValueMap.put("KEYCODE_BLUE", 406);
				mKeyValueMap.put("KEYCODE_FORWORD", 220);
				mKeyValueMap.put("KEYCODE_PLAY", 85);
				mKeyValueMap.put("KEYCODE_PAUSE", 85);
				mKeyValueMap.put("KEYCODE_EXIT", 27);
			}
		}
		
	}
}
