/*
 * Callbacks a player implements for DLNA back, resume and volume events.
 */
package com.galtedex.dvbott.player.dlan;

public interface DlnaBridgingInterface {

	public void onDlnaPlayerBack();

	public void onLocalPlayerResume();

	public void onDlnaVolumeUp();

	public void onDlnaVolumeDown();

}
