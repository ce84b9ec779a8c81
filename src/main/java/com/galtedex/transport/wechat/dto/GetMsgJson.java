/*
 * Reply bean adding a single UserMessage to BaseJsonBean, held in the plural-named field msgs.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

public class GetMsgJson extends BaseJsonBean{

	UserMessage msgs;

	public UserMessage getMsgs() {
		return msgs;
	}

	public void setMsgs(UserMessage msgs) {
		this.msgs = msgs;
	}
	
	
}
