/*
 * Adds no state to BaseJsonBean; each constructor only calls super().
 */
package com.galtedex.transport.dto.user;

import com.galtedex.transport.dto.BaseJsonBean;

public class FeedBackJson extends BaseJsonBean{

	public FeedBackJson() {
		super();
	}

	public FeedBackJson(String userCode, String token) {
		super();
	}


}
