/*
 * Builds a request that changes a user's profile: name, nickname, avatar address, signature,
 * email, phone and remark. checkParams requires only userName. getParamsMap sends all seven
 * fields, with null for any not set. The reply is read as a plain BaseJsonBean, since only the
 * result status matters.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 修改用户信息.
 */
public class ModUserParameters extends BaseParameters {

	private String userName;// 用户名
	private String nickName;// 昵称
	private String logo;// 头像地址
	private String sign;// 签名
	private String email;// 邮箱
	private String phone;// 电话
	private String remark;// 备注

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;
		// userName is the only required field. Nickname, logo and the rest may stay null, and they
		// are still put into the map as nulls.
		if (IDFTextUtil.isNull(userName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Sorted keys give the order email, logo, nickName, phone, remark, sign, userName.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("nickName", nickName);
		params.put("logo", logo);
		params.put("sign", sign);
		params.put("email", email);
		params.put("phone", phone);
		params.put("remark", remark);
		return params;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			// Parsed as a plain BaseJsonBean, so only the base result fields are read and any
			// other data in the reply is dropped. Errors are logged and null is returned.
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}
}
