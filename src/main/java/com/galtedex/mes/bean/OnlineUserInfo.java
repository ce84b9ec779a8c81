/*
 * Turns the body of a status-query reply into a list of strings.
 */
package com.galtedex.mes.bean;

import com.galtedex.mes.common.json.JSONValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * queryStatusBatchResp的消息体：status中每项为"登录账号@域名/资源名|ip,port"
 */
public class OnlineUserInfo {
	/**
	 * Starts empty, and stays empty when the body has no "status" array.
	 */
	private List<String> status = new ArrayList<String>();

	/**
	 * 消息体不是JSON对象时返回null
	 */
	public static OnlineUserInfo decoding(String body) {
		Object json = JSONValue.parse(body);
		if (!(json instanceof Map)) {
			return null;
		}
		OnlineUserInfo info = new OnlineUserInfo();
		Object status = ((Map<?, ?>) json).get("status");
		if (status instanceof List) {
			for (Object item : (List<?>) status) {
				// String.valueOf keeps items that are not strings as their text, and turns a JSON
				// null into "null".
				info.status.add(String.valueOf(item));
			}
		}
		return info;
	}

	public List<String> getStatus() {
		return status;
	}
}
