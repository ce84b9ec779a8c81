/*
 * Wraps a single long share id for one request. With no declared constructor, circleShareId is 0
 * until setCircleShareId is called. The id is sent as the only map entry, and the reply is parsed
 * as a plain BaseJsonBean.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * <P>删除分享信息</p>
 */
public class DeleteCircleShareDetailParams extends BaseParameters{
	/** 分享信息id */
	long circleShareId;

	public long getCircleShareId() {
		return circleShareId;
	}

	public void setCircleShareId(long circleShareId) {
		this.circleShareId = circleShareId;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("circleShareId", circleShareId);
		return params;
	}
	
	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(Long.valueOf(circleShareId))) {
			return new IDFError(IDFError.CHECK_ERROR, "circleShareId", "circleShareId字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}
	
	

}
