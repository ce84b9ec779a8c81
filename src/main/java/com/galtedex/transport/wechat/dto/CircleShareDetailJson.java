/*
 * Reply bean that adds a single CircleShareDto, circleShareDetail, to the BaseJsonBean fields; it
 * stays null until set.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.BaseJsonBean;

public class CircleShareDetailJson extends BaseJsonBean {

	CircleShareDto circleShareDetail;

	public CircleShareDto getCircleShareDetail() {
		return circleShareDetail;
	}

	public void setCircleShareDetail(CircleShareDto circleShareDetail) {
		this.circleShareDetail = circleShareDetail;
	}
	
	
	
	
}
