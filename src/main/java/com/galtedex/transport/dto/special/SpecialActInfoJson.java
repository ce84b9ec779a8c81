package com.galtedex.transport.dto.special;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * SpecialActInfoJson.
 */
public class SpecialActInfoJson extends BaseJsonBean {

}
