package com.galtedex.mes.androidsdk.entity;

import com.galtedex.mes.common.xml.ReturnInfo;

/**
 * 业务返回信息的基类
 */
public class BusinessReturnInfo extends ReturnInfo {
}
