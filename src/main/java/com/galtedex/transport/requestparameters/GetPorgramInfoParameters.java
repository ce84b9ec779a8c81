/*
 * Carries a program ID and optional user identity for a program detail request and parses the
 * reply into a ProgramInfoJson. checkParams requires only programId; getParamsMap sends all three
 * values, and fromJson logs and returns null on a parse failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ProgramInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetPorgramInfoParameters extends BaseParameters {

	private String	programId;
	private String	userName;
	private String	userCode;

	public GetPorgramInfoParameters() {
		super();
	}

	@Override
	public IDFError checkParams() {
		// programId is the only required field; userName and userCode may be unset.
		if (IDFTextUtil.isNull(programId)) {
			return new IDFError(IDFError.CHECK_ERROR, "programId",
					"programId不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap iteration order is programId, userCode, userName, independent of put order;
		// unset values are sent as null.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("userName", userName);
		map.put("userCode", userCode);
		map.put("programId", programId);
		return map;
	}

	/**
	 * Parameter order is programId, userName, userCode, differing from the sorted key order of the
	 * map.
	 */
	public GetPorgramInfoParameters(String programId, String userName,
			String userCode) {
		super();
		this.programId = programId;
		this.userName = userName;
		this.userCode = userCode;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	@Override
	public ProgramInfoJson fromJson(String srcJson) {
		ProgramInfoJson resultJson = null;
		try {
			// A parse exception is logged and the method returns null.
			resultJson = gson.fromJson(srcJson,new TypeToken<ProgramInfoJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ProgramInfoJson对象时出错");
		}
		return resultJson;
	}

}
