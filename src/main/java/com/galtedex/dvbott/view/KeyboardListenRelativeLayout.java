package com.galtedex.dvbott.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard shows or hides, seen from its own height
 * shrinking or growing back.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}

	private IOnKeyboardStateChangedListener listener;
	private boolean keyboardShown = false;
	private int fullHeight = 0;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fullHeight = Math.max(fullHeight, h);
		// A keyboard takes more than a quarter of the height; smaller changes are other layout.
		boolean shown = h < fullHeight * 3 / 4;
		if (shown != keyboardShown) {
			keyboardShown = shown;
			if (listener != null) {
				listener.onKeyboardStateChanged(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
			}
		}
	}
}
