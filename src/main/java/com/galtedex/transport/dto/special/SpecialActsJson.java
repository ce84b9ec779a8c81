package com.galtedex.transport.dto.special;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * SpecialActsJson.
 */
public class SpecialActsJson extends BaseJsonBean {

}
