package com.galtedex.multiscreen.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.galtedex.ott.phone.R;

/**
 * The waiting dialog: a turning image with a message, in the middle of the screen.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}
}
