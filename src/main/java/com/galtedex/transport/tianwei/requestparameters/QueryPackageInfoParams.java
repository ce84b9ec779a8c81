/*
 * Builds a package-info request with no fields: getParamsMap returns null rather than a map,
 * checkParams always passes by returning null, and fromJson parses the reply into PackageInfoJson,
 * returning null on a parse error.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.tianwei.dto.PackageInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class QueryPackageInfoParams extends  BaseParameters{

	@Override
	public Map<String, Object> getParamsMap() {
		return null;
	}

	@Override
	public IDFError checkParams() {
		return null;
	}

	@Override
	public PackageInfoJson fromJson(String mJsonData) {
		PackageInfoJson mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<PackageInfoJson>() {}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}
	
}
