/*
 * Shows short or long toasts through a reused Toast, updating its text instead of stacking new
 * ones. A direct show is tried first. If that throws, the message, duration and context go in a
 * message to the main-thread handler, which shows them through its own reused toast. Resource ids
 * are resolved to strings first and fall back to the id's digits.
 */
package com.galtedex.transport.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

public class IDFToast {
	public static Toast toast = null;
	public static Toast cToast = null;
	/**
	 * Set only on the fallback path just before posting, so the handler uses the context of the
	 * most recent failed call.
	 */
	private static Context mContext = null;
	private static final int SHOW_TOAST = 0x3E9;

	/**
	 * Bound to the main looper, whichever thread first initialises this class.
	 */
	private static Handler toastHandler = new Handler(Looper.getMainLooper()) {

		// 重写接收消息的函数
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				Bundle bundle = msg.getData();
				switch (msg.what) {
				case SHOW_TOAST:
					if (mContext != null) {
						// Created once with the first message's duration; later messages only
						// change the text, so every later toast keeps that first duration.
						if (cToast == null) {
							cToast = Toast.makeText(mContext, bundle.getString("msg"), bundle.getInt("type"));
						} else {
							cToast.setText(bundle.getString("msg"));
						}
						cToast.show();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				IDFLog.e(e.getMessage());
			}
		}
	};

	private static void makeTextToast(Context context, String msg, int length) {
		try {
			// Messages that IDFTextUtil.isNull rejects are dropped without a toast on the direct
			// path.
			if (!IDFTextUtil.isNull(msg)) {
				if (toast == null) {
					toast = Toast.makeText(context, msg, length);
				} else {
					toast.setText(msg);
				}
				toast.show();
			}
		} catch (Exception e) {
			try {
				// Must be assigned before sendMessage, since handleMessage shows nothing while
				// mContext is null.
				mContext = context;
				Bundle bundle = new Bundle();
				bundle.putString("msg", msg);
				bundle.putInt("type", length);
				Message message = new Message();
				message.what = SHOW_TOAST;
				message.setData(bundle);
				toastHandler.sendMessage(message);
			} catch (Exception e1) {
			}
		}
	}

	private static void makeTextToast(Context context, int resId, int length) {
		try {
			makeTextToast(context, context.getString(resId), length);
		} catch (Exception e) {
			// If the id cannot be resolved, an id of 42 is shown as the text "42".
			makeTextToast(context, resId + "", length);
		}
	}

	public static void makeTextShort(Context context, String msg) {
		makeTextToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void makeTextShort(Context context, int resId) {
		makeTextToast(context, resId, Toast.LENGTH_SHORT);
	}

	public static void makeTextLong(Context context, String msg) {
		makeTextToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void makeTextLong(Context context, int resId) {
		makeTextToast(context, resId, Toast.LENGTH_LONG);
	}

}
