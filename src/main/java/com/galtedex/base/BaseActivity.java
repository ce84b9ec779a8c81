/*
 * Abstract ActivityGroup screen that adds itself to the shared ActivityManager stack on creation
 * and removes itself on back. It runs the subclass setup hooks in the order findView, initView,
 * setListener. It also provides a lazily built loading dialog, soft keyboard helpers and long
 * toasts. Its result handler answers request code 90 by passing the returned "QRurl" extra to
 * FlyPlayHelper.play.
 */
package com.galtedex.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galtedex.dvbott.player.ano.FlyPlayHelper;
import com.galtedex.transport.util.LoadingDialog;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends ActivityGroup implements IBaseActivity {
	public Activity mActivity = null;
	/**
	 * The shared stack instance; every BaseActivity pushes itself onto the same one.
	 */
	protected ActivityManager mActivityManage = ActivityManager.getScreenManager();
	protected LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		IDFLog.i("-- onCreate --");
		super.onCreate(savedInstanceState);
		mActivity = this;
		// The push happens before setup, so the activity stays on the stack even if a setup hook
		// throws.
		mActivityManage.pushActivity(this);
		// An exception from any hook is logged and swallowed, so a failure in findView also skips
		// initView and setListener while the activity still stays open.
		try {
			this.findView();
			this.initView();
			this.setListener();
		} catch (Exception e) {
			e.printStackTrace();
			IDFLog.e(e.getMessage());
		}
	}

	/**
	 * 查找组件
	 */
	protected abstract void findView() throws Exception;

	/**
	 * 组件初始化
	 */
	protected abstract void initView() throws Exception;

	/**
	 * 添加组件事件
	 */
	protected abstract void setListener() throws Exception;

	/**
	 * 回退按钮
	 */
	@Override
	public void onBackPressed() {
		// Hides the keyboard of the focused view before leaving; the argument is not used.
		hideInput(null);
		super.onBackPressed();
		// The activity is popped from the stack only after the default back handling has run.
		mActivityManage.popActivity(this);
	}

	@Override
	public void showLoading() {
		// Built on first use and reused afterwards, so a cancel setting applied earlier through
		// setLoadingCancelable is kept.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}

		if (!loadingDialog.isShowing()) {
			hideInput(null);// 屏蔽软键盘
			// If this window's token is rejected and there is a parent activity, the dialog is
			// rebuilt on the parent activity and shown there instead.
			try {
				loadingDialog.show();
			} catch (WindowManager.BadTokenException e) {
				// With no parent activity the dialog is not shown, and only the error is logged.
				if (getParent() != null) {
					loadingDialog = new LoadingDialog(getParent());
					loadingDialog.show();
				}
				Log.e("BaseActivity.showLoading", "error", e);
			}
		}
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (WindowManager.BadTokenException e) {
				Log.e("BaseActivity.showLoading", "error", e);
			}
		}
	}

	/**
	 * Loading对话框是否可以手动取消
	 * 
	 * @param cancelable
	 */
	protected void setLoadingCancelable(boolean cancelable) {
		// Creates the dialog here if needed, so the setting already applies when showLoading later
		// shows the same instance.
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
				// One-shot Timer; the task cancels it so that its thread ends, and showInput then
				// runs on that timer thread.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						timer.cancel();
						showInput(editText);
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
		// The editText argument is ignored; the keyboard is hidden for the window of whatever view
		// has focus, and nothing happens when no view has focus.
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
			// Code 90 is the request that TopBarPanel sends when it starts the QR scan screen.
			case 90:
				Bundle bundle = data.getExtras();
				// The scanned string under "QRurl" goes directly to FlyPlayHelper.play.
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
