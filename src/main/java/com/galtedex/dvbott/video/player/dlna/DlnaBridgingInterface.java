/*
 * Callbacks that let DLNA control code hand playback and volume events back to the player.
 */
package com.galtedex.dvbott.video.player.dlna;

public interface DlnaBridgingInterface {
	//DLNA播放结束，返回到本地播放
	public void onDlnaPlayerBack();

	//DLNA音量增加
	public void onDlnaVolumeUp();

	//DLNA音量减小
	public void onDlnaVolumeDown();

	//DLNA播放暂停，本地播放恢复
	public void onLocalPlayerResume();
}
