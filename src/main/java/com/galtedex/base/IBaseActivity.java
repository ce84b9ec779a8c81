package com.galtedex.base;

import android.content.Context;

/**
 * Common surface of both activity bases, so views can show toasts and loading without knowing
 * which base hosts them.
 */
public interface IBaseActivity {
	/**
	 * Toast
	 * 
	 * @param resId
	 *            string ID
	 */
	void toastLong(int resId);

	/**
	 * Toast
	 * 
	 * @param txt
	 *            要显示的文字
	 */
	void toastLong(String txt);

	/**
	 * Get Context
	 * 
	 * @return Context
	 */
	Context getContext();

	void showLoading();

	void hideLoading();
}
