package com.galtedex.transport.dto.thirdResource;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * RecommendNetResourceJson.
 */
public class RecommendNetResourceJson extends BaseJsonBean {

}
