package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The volume panel of the player (layout id volume_menu): holds the volume bar; VolumeCtrlProxy
 * shows and hides it.
 */
public class VolumeCtrlPanel extends LinearLayout {

	public VolumeCtrlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
