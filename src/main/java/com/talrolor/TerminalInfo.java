/*
 * Holds one terminal's id, class, subclass, model, name and online flag in public fields with no
 * accessors. Instances arrive as the array passed to TerminalInfoCallback.
 */
package com.talrolor;

public class TerminalInfo {

	public long         uTerminalID;     // 终端ID
	public byte         uTerminalClass;   // 终端分类
	public byte         uTerminalSubClass; //终端子分类
    public String        sTerminalModel;    // 终端型号
	public String        sTerminalName;  // 识别平板别名
	public byte         uOnline;   // 终端在线状态

	@Override
	public String toString() {
		return "TerminalInfo [uTerminalID=" + uTerminalID + ", uTerminalClass="
				+ uTerminalClass + ", uTerminalSubClass=" + uTerminalSubClass
				+ ", 终端型号=" + sTerminalModel + ", 终端识别名称="
				+ sTerminalName + ", 是否在线=" + uOnline + "]";
	}






}
