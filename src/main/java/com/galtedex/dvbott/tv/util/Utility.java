package com.galtedex.dvbott.tv.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.galtedex.ott.phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the live and catch-up screens (server times are "yyyy-MM-dd HH:mm:ss", local
 * time), the app version and the login prompt.
 */
public class Utility {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** 0 when the text is no date */
	public static long dealTimeToMillis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	public static long dealTimeToSeconds(String time) {
		return dealTimeToMillis(time) / 1000;
	}

	/** "yyyy-MM-dd HH:mm:ss" → "HH:mm" */
	public static String getTimeFromDateStr(String time) {
		return time == null || time.length() < 16 ? "" : time.substring(11, 16);
	}

	/** 今天, "yyyy-MM-dd" */
	public static String getDay() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
	}

	/** 今天是星期几: Monday 1 … Sunday 7 */
	public static int getNowWeekIndex() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}

	/**
	 * The EPG week strip: the six days before today, today (index 6) and tomorrow, each as
	 * "yyyy-MM-dd 周X".
	 */
	public static List<String> getEpgDateStrings() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ", Locale.US);
		List<String> dates = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -6);
		for (int i = 0; i < 8; i++) {
			dates.add(format.format(calendar.getTime()) + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/** 计费周期单位: 1 天, 2 月, 3 年; any other value is shown as it is */
	public static String getProductUnit(String unit) {
		if ("1".equals(unit)) {
			return "天";
		} else if ("2".equals(unit)) {
			return "月";
		} else if ("3".equals(unit)) {
			return "年";
		}
		return unit == null ? "" : unit;
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	/** The Wi-Fi MAC address without colons. */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress().replace(":", "");
	}

	/** 未登录提示: OK opens the login screen. */
	public static void showDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("请您先登录！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context.getString(R.string.activity_userlogin));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}
}
