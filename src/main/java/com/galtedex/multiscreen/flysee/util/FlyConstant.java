/*
 * Holds shared timeout values; FlySeeAction passes CLIENT_TIME_OUT to its device search.
 */
package com.galtedex.multiscreen.flysee.util;

public class FlyConstant {
    public static final int TIME_OUT = 6000;// 超时时限
    public static final int CLIENT_TIME_OUT = 8000;// 超时时限
}
