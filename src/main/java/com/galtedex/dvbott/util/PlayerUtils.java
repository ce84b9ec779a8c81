package com.galtedex.dvbott.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galtedex.dvbott.tv.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the player screens: dp/px, full screen, the soft keyboard and the times of the
 * programmes (server times are "yyyy-MM-dd HH:mm:ss", local time; the play requests take
 * "yyyyMMddHHmmss").
 */
public class PlayerUtils {

	public static int Dp2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int Px2Dp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setFullScreen(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void quitFullScreen(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void hideKeyboard(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/** 今天, "yyyy-MM-dd" */
	public static String getToDay() {
		return Utility.getDay();
	}

	/** "yyyy-MM-dd HH:mm:ss" → seconds since 1970 (0 when the text is no date) */
	public static long dataToSeconds(String date) {
		return Utility.dealTimeToSeconds(date);
	}

	/** seconds since 1970 → "yyyy-MM-dd HH:mm:ss" */
	public static String secondsToData(long seconds) {
		return format("yyyy-MM-dd HH:mm:ss", seconds);
	}

	/** seconds since 1970 → "yyyyMMddHHmmss" */
	public static String secondsToStr(long seconds) {
		return format("yyyyMMddHHmmss", seconds);
	}

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
	}
}
