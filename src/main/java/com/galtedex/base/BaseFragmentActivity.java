/*
 * FragmentActivity base that offers the same loading dialog, keyboard, toast and request-code-90
 * QR result helpers as BaseActivity. It defines no onCreate, so it never pushes itself onto the
 * ActivityManager stack and runs no setup hooks, yet onBackPressed still pops it. Unlike
 * BaseActivity, it calls show and dismiss on the loading dialog without catching
 * BadTokenException.
 */
package com.galtedex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galtedex.dvbott.player.ano.FlyPlayHelper;
import com.galtedex.transport.util.LoadingDialog;
import com.galtedex.transport.util.IDFToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base Fragment Activity
 * 
 */
public class BaseFragmentActivity extends FragmentActivity implements
		IBaseActivity {
	public Activity mActivity = null;
	/**
	 * The same shared stack that BaseActivity uses; this class only ever pops from it.
	 */
	protected ActivityManager mActivityManage = ActivityManager
			.getScreenManager();
	protected LoadingDialog loadingDialog;

	/**
	 * 回退按钮
	 */
	@Override
	public void onBackPressed() {
		hideInput(null);
		super.onBackPressed();
		// The pop comes after the default back handling.
		mActivityManage.popActivity(this);
	}

	@Override
	public void showLoading() {
		if (loadingDialog == null) {
			// Created on first use and then reused, so a setting from setLoadingCancelable carries
			// over.
			loadingDialog = new LoadingDialog(this);
		}

		if (!loadingDialog.isShowing()) {
			hideInput(null);// 屏蔽软键盘
			loadingDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Loading对话框是否可以手动取消
	 * 
	 * @param cancelable
	 */
	protected void setLoadingCancelable(boolean cancelable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setCanceledOnTouchOutside(cancelable);
	}

	/**
	 * 打开软键盘
	 */
	protected void showInput(final EditText editText, int delay) {
		if (editText != null) {
			if (delay > 0) {
				// One-shot Timer for the delayed call; showInput runs on the timer thread.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						try {
							showInput(editText);
						} finally {
							timer.cancel();
						}
					}
				}, delay);
			} else {
				showInput(editText);
			}
		}
	}

	protected void showInput(EditText editText) {
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * 关闭软键盘
	 */
	protected void hideInput(EditText editText) {
		// The argument is unused; only the focused view's window token matters, and nothing is
		// done when no view has focus.
		View view = getCurrentFocus();
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 90 is the request code that TopBarPanel uses for the QR scan; the "QRurl" result is
			// handed to FlyPlayHelper.play.
			case 90:
				Bundle bundle = data.getExtras();
				String qrCode = bundle.getString("QRurl");
				FlyPlayHelper.play(this, qrCode);
				break;
			}
		}
	}

	@Override
	public void toastLong(int resId) {
		IDFToast.makeTextLong(this, resId);
	}

	@Override
	public void toastLong(String txt) {
		IDFToast.makeTextLong(this, txt);
	}

	@Override
	public Context getContext() {
		return this;
	}
}
