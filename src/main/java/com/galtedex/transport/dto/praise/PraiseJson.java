/*
 * Adds nothing to BaseJsonBean, so an instance holds only inherited state.
 */
package com.galtedex.transport.dto.praise;

import com.galtedex.transport.dto.BaseJsonBean;

public class PraiseJson extends BaseJsonBean{

	public PraiseJson() {}
}
