/*
 * Builds a user feedback request and reads its answer. The caller fills the fields through the
 * setters, checkParams accepts the request only when feedback text is present, getParamsMap turns
 * every field into a sorted map, and fromJson parses the reply into a FeedBackJson. A null from
 * checkParams means the request passes; otherwise the IDFError names the missing field.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.user.FeedBackJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户意见反馈: feedbackType, the text and the ways to reach the user.
 */
public class AddUserFeedBackParameters extends BaseParameters {

	private String userCode;// 用户编码
	private String userName;// 用户名
	/**
	 * Boxed so that a type never set stays null and reaches the map as null rather than 0, even
	 * though the setter takes a plain int.
	 */
	private Integer feedbackType;// 反馈类型
	private String feedback;// 反馈内容
	private String phone;// 电话
	private String email;// 邮箱
	private String qq;// QQ

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setFeedbackType(int feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	@Override
	public IDFError checkParams() {
		// Only the feedback text is required; every other field may be null and is still sent in
		// the map.
		IDFError idfe = null;
		if (IDFTextUtil.isNull(feedback)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "feedback", "feedback不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap keeps keys in alphabetical order, so the map iterates as email, feedback,
		// feedbackType, phone, qq, userCode, userName whatever the put order; it accepts the null
		// values of unset fields.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("userName", userName);
		params.put("feedbackType", feedbackType);
		params.put("feedback", feedback);
		params.put("phone", phone);
		params.put("email", email);
		params.put("qq", qq);
		return params;
	}

	@Override
	public FeedBackJson fromJson(String jsonData) {
		FeedBackJson json = null;
		// The anonymous TypeToken names the non-generic FeedBackJson type. Any parse exception is
		// logged and swallowed, so malformed text yields null and callers must check for it.
		try {
			json = gson.fromJson(jsonData, new TypeToken<FeedBackJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换FeedBackJson对象时出错");
		}
		return json;
	}
}
