/*
 * Message codes that installAPK and install send to the caller's Handler when an upgrade cannot be
 * installed.
 */
package com.galtedex.dvbott.appupgrade;

public class UpgradeInstallStat {
	// 未找到下载文件
	public static final int DOWNLOAD_FILE_NOT_EXIST = 16; 
	// 下载文件不是要找的，比如要打补丁升级，但程序升级包被更改了
	public static final int DOWNLOAD_FILE_CHANGED = 17;
	// 打补丁失败
	public static final int PATCH_APK_FAIL = 18;
}
