/*
 * Holds one special act as read from a response: its name, the phone page URL and its posters,
 * exposed only through getters.
 */
package com.galtedex.transport.dto.special;

import com.galtedex.transport.dto.vod.Poster;
import java.util.List;

/**
 * 专题.
 */
public class SpecialAct {
	private String specialActName;
	private String phoneActURL;
	private List<Poster> poster;

	public String getSpecialActName() {
		return specialActName;
	}
	public String getPhoneActURL() {
		return phoneActURL;
	}
	public List<Poster> getPoster() {
		return poster;
	}
}
