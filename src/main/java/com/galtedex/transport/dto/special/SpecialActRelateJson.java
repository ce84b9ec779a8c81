package com.galtedex.transport.dto.special;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * SpecialActRelateJson.
 */
public class SpecialActRelateJson extends BaseJsonBean {

}
