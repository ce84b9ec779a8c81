/*
 * Requests the list of bit rates, optionally filtered by one type string. checkParams never
 * reports an error. getParamsMap sends the type under a single key, even when null, and fromJson
 * parses the reply into BitRatesJson, returning null on failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.system.BitRatesJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * <p>功能描述: 获取码率列表 </p>
 * 
 *
 */
public class GetBitRateParameters extends BaseParameters{
	//码率类型 否 (String) 点播:VOD,回看:TVOD,视频回看:TPUB,直播:LIVE 
	private String bitRateType;
	
	
	public GetBitRateParameters() {
		super();
	}
	
	
	/**
	 * The type is stored as given, with no check against the listed values.
	 */
	public GetBitRateParameters(String bitRateType) {
		super();
		this.bitRateType = bitRateType;
	}


	public void setBitRateType(String bitRateType) {
		this.bitRateType = bitRateType;
	}

	public String getBitRateType() {
		return bitRateType;
	}
	
	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// The branch is empty, so error stays null for any value, and an unrecognised type string
		// is not rejected either.
		if (IDFTextUtil.isNull(bitRateType)) 
		{
			//码率类型可选，为空时不报错
		}
		return error;
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#fromJson(java.lang.String)
	 */
	@Override
	public BitRatesJson fromJson(String result) {
		// Gson maps the reply to BitRatesJson; any exception is logged and null is returned.
		BitRatesJson jsonBean = null;
		
		try {
			Type type = new TypeToken<BitRatesJson>(){}.getType();
			jsonBean = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换BitRatesJson对象时出错");
		}
		
		return jsonBean;
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#getParamsMap()
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// The single key is put even when bitRateType is null.
		Map<String, Object> paramMap = new TreeMap<String, Object>();
		
		paramMap.put("bitRateType", bitRateType);
		return paramMap;
	}

}
