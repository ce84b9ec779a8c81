/*
 * Upper-case labels for client kinds; each value is the same as its constant name, so code and
 * wire text match.
 */
package com.galtedex.mes.common.xml;

public interface CTConstents {
	public static final String STB = "STB";//机顶盒
	public static final String PC = "PC";//电脑端
	public static final String IOS = "IOS";//苹果手机
	public static final String ANDROID = "ANDROID";//智能手机和平板电脑
}
