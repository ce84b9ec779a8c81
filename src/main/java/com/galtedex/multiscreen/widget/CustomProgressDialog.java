/*
 * Builds the dialog with the mProgressDialog style and the progress layout as its content; the
 * public constructor alone sets no content, while createDialog does.
 */
package com.galtedex.multiscreen.widget;

import android.app.Dialog;
import android.content.Context;

import com.galtedex.ott.phone.R;

/**
 * A small waiting dialog: a spinner with a loading text.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.mProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}
}
