/*
 * A spinner progress dialog that ignores outside touches and shows a fixed loading message with an
 * empty title.
 */
package com.galtedex.transport.util;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		setProgressStyle(STYLE_SPINNER);
		setTitle("");
		setMessage("正在加载数据...");
	}
}
