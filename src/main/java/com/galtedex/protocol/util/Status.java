/*
 * Carries a result code and a description and converts them to and from JSON with Gson; the field
 * names ReturnCode and Description serve as the JSON keys.
 */
package com.galtedex.protocol.util;

import com.galtedex.util.IDFTextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * 状态
 * 
 */
public class Status {

	public static final int STATUS_OK = 100;
	public static final int STATUS_PROCESSING = 99;//处理中
	public static final int STATUS_FAILED = 101;//失败
	public static final int STATUS_UNKNOWN = 0;
	
	public Status(int retCode, String desc) {
		this.ReturnCode = retCode;
		this.Description = desc;
	}
	
	/**
	 * Matches STATUS_UNKNOWN (0) with no description.
	 */
	public Status(){
		this.ReturnCode = 0;
		this.Description = null;
	}

	public void setReturnCode(int code) {
		this.ReturnCode = code;
	}

	public void setDescription(String desc) {
		this.Description = desc;
	}

	public int getReturnCode() {
		return ReturnCode;
	}

	public String getDescription() {
		return Description;
	}

	private int ReturnCode;
	private String Description;

	/**
	 * Gson skips null fields by default, so a Status with no description encodes as its ReturnCode
	 * alone.
	 */
	public String coding() {
		Gson gson = new Gson();
		String strJSON = gson.toJson(this, new TypeToken<Status>() {
		}.getType());
		return strJSON;
	}

	public static Status decoding(String jsonData) {
		Status status = null;

		if (IDFTextUtil.isNull(jsonData))
			return status;
		// Only malformed JSON is caught here and yields null; any other exception propagates to
		// the caller.
		try {
			Gson gson = new Gson();
			status = gson.fromJson(jsonData, new TypeToken<Status>() {
			}.getType());
		} catch (JsonSyntaxException ex) {
			status = null;
		}
		return status;
	}
}
