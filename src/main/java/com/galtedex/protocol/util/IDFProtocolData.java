/*
 * Models one protocol message and converts it to and from JSON with Gson. Commands and message
 * types are kept as raw ints and mapped to enums only in the getters. Parameters are stored as a
 * JSON string built from a map, so Param appears in the outer JSON as a nested string. The
 * constructor sets all fields and serializes the map; coding and decoding turn the whole object
 * into text and back, logging failures instead of throwing.
 */
package com.galtedex.protocol.util;

import android.util.Log;

import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.CmdType;
import com.galtedex.util.IDFTextUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 数据实体对象
 * 
 */
public class IDFProtocolData {

	// 字段名即JSON键名，由Gson按名称读写
	String Param;
	/**
	 * Keeps the raw int, so an unlisted command survives decode and re-encode; only getCmd maps it
	 * to UNKNOWN. Its JSON key is "Cmd", as the peer reads it.
	 */
	@SerializedName("Cmd")
	int cmdValue;
	/**
	 * Raw CmdType code under JSON key 'Type'; getType maps unlisted values to UNKNOWN.
	 */
	int Type;
	long Timestamp;

	public CmdType getType() {
		return CmdType.getCmdType(Type);
	}

	public void setType(CmdType type) {
		this.Type = type.getValue();
	}

	public Cmd getCmd() {
		return Cmd.getCmd(cmdValue);
	}

	public void setCmd(Cmd cmd) {
		this.cmdValue = cmd.getValue();
	}

	public long getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.Timestamp = timestamp;
	}

	public String getParam() {
		return Param;
	}

	public void setParam(String param) {
		this.Param = param;
	}

	/**
	 * 创建一个发送指令的json对象
	 * 
	 * @param cmd
	 * @param type
	 * @param timestamp
	 * @param paramMap
	 */
	public IDFProtocolData(Cmd cmd, CmdType type, long timestamp, Map<String, Object> paramMap) {
		this.cmdValue = cmd.getValue();
		this.Type = type.getValue();
		this.Timestamp = timestamp;
		paramString(paramMap);
	}

	/**
	 * 根据map 创建json对象
	 * 
	 * @param paramMap
	 */
	public void paramString(Map<String, Object> paramMap) {
		try {
			// A map that IDFTextUtil.isNull flags yields an empty string, not a JSON object.
			if (IDFTextUtil.isNull(paramMap))
				this.Param = "";
			else {
				Gson gson = new Gson();
				String strJSON = gson.toJson(paramMap,
						new TypeToken<Map<String, Object>>() {
						}.getType());
				this.Param = strJSON;
			}
		} catch (Exception e) {
			Log.e("IDFProtocolData",e.getMessage());
		}
	}

	/**
	 * json解析
	 * 
	 * @param jsonData
	 *            字符串
	 * @return
	 */
	public static IDFProtocolData decoding(String jsonData) {

		IDFProtocolData protocolData = null;
		// Returns null both for input that IDFTextUtil.isNull flags and when Gson fails, so
		// callers must check for null.
		if (IDFTextUtil.isNull(jsonData))
			return null;
		try {
			Log.i("IDFProtocolData","----------jsonData:" + jsonData);
			Gson gson = new Gson();
			protocolData = gson.fromJson(jsonData,
					new TypeToken<IDFProtocolData>() {
					}.getType());
		} catch (Exception e) {
			Log.e("IDFProtocolData",e.getMessage());
		}

		return protocolData;
	}

	public String coding() {
		String strJSON = "";
		try {
			Gson gson = new Gson();
			strJSON = gson.toJson(this,
					new TypeToken<IDFProtocolData>() {
					}.getType());
		} catch (Exception e) {
			Log.e("IDFProtocolData",e.getMessage());
		}
		return strJSON;

	}

}
