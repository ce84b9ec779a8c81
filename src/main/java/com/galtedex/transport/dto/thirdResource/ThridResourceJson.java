package com.galtedex.transport.dto.thirdResource;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * ThridResourceJson.
 */
public class ThridResourceJson extends BaseJsonBean {

}
