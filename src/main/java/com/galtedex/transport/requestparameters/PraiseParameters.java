/*
 * Builds an evaluation request for one asset and parses the reply into a BaseJsonBean. Only
 * assetId is validated. The version sent comes from shared configuration rather than from this
 * object.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**提交资源评价的请求参数类 */
public class PraiseParameters extends BaseParameters {

	private String version;
	private String assetId;
	/**
	 * Defaults to 1, so a request built with the no-argument constructor sends 1 unless setResult
	 * is called.
	 */
	private int result = 1;
	public PraiseParameters() {

	}
	public PraiseParameters(String assetId,int result) {
		this.assetId = assetId;
		this.result = result;
	}
	
	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("assetId", assetId);
		paraMap.put("version", IDFServiceAgentConfig.getInstance().getVersion());
		paraMap.put("result", result);
		return paraMap;
	}

	@Override
	public IDFError checkParams() {
		
		IDFError idfe = null;
		if (IDFTextUtil.isNull(assetId)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "assetId", "assetId不能为空");
		}
		return idfe;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean baseJsonBean = null;
		try {
			Type type = new TypeToken<BaseJsonBean>() {
			}.getType();
			baseJsonBean = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return baseJsonBean;
	}

}
