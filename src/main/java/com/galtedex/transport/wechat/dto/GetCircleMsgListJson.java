/*
 * Reply bean adding a list of UserMessage entries, msgs, to BaseJsonBean; the list is null until
 * set.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class GetCircleMsgListJson extends BaseJsonBean{

	List<UserMessage> msgs;

	public List<UserMessage> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<UserMessage> msgs) {
		this.msgs = msgs;
	}
	

}
