/*
 * Wraps the UDRM library to check, clear and make the binding between the logged-in account and
 * this device, reporting the outcome to a shared listener. Constructing an instance starts library
 * setup when no library is loaded yet. startCheckBind then runs a chain of background tasks: a
 * status check that succeeds at once on 0. Otherwise, after a login or when the app had no
 * binding, it unbinds every device for the account and then binds this one. Credentials come from
 * Session at construction, and the password is sent as an MD5 hex string.
 */
package com.galtedex.dvbott;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.galtedex.dvbott.util.Session;
import com.galtedex.transport.dto.DeviceListEntity;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;
import com.quarolix.udrm.util.LibUDRM;
import com.quarolix.udrm.util.LibUDRMException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UDRMWatch {
	public static final String TAG = "UDRMWatch";
	/**
	 * Reported to the library as manufacturer, model and device joined by underscores.
	 */
	private static final String deviceName = Build.MANUFACTURER + "_"
			+ Build.MODEL + "_" + Build.DEVICE;
	private Context activity;
	private List<DeviceListEntity> mList = new ArrayList<DeviceListEntity>();

	/**
	 * Set by setbExit; only the status-check and setup tasks consult it, dropping their results.
	 */
	private boolean bExit = false;

	private String username;
	private String password;

	/**
	 * Static, so the latest getInstance call decides whether a failed check rebinds.
	 */
	private static boolean misLogin;

	// sd卡路径
	private String sdPath = Environment.getExternalStorageDirectory().getPath();
	private static UDRMWatch mUDRMWatch;
	/**
	 * Shared library handle; once set, new instances skip the setup task.
	 */
	public static LibUDRM mLibUDRM;
	public static final String DRMURL = "udrm://203.0.113.10:443/udrmsysservice/services/UdrmSysWS.UdrmSysWSHttpSoap12Endpoint/";

	private HashMap<String, Object> mItem = new HashMap<String, Object>();;

	private List<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();

	/**
	 * Each call builds a fresh instance; a null listener keeps the previously stored static one.
	 */
	public static UDRMWatch getInstance(Context context,
			UDRMListener listenre, boolean isLogin) {
		mUDRMWatch = new UDRMWatch(context);
		misLogin = isLogin;
		if (listenre != null) {
			mUDRMListener = listenre;
		}
		return mUDRMWatch;
	}

	private UDRMWatch(Context context) {
		activity = context;
		username = Session.getInstance().getUserName();
		password = Session.getInstance().getPassWord();
		LibUDRM.useIOMX(context);
		if (mLibUDRM == null) {
			new QuryDeviceBingDing(true).execute();
		}
	}

	public void setbExit(boolean bExit) {
		this.bExit = bExit;
	}

	public boolean isBindCurrentDevice() {
		if (mList != null && mList.size() > 0) {
			for (DeviceListEntity device : mList) {
				// Entries are matched against the colon-free MAC, so stored addresses must use the
				// same form.
				if (device.getPchMACAddr().equals(getMacAddress())) {
					return true;
				}
			}
		}
		return false;
	}

	// 获取本地Mac地址
	public String getMacAddress() {

		WifiManager wifi = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Removing colons turns a 17-character address into 12 hex digits.
		String mac = info.getMacAddress().replace(":", "");
		return mac;
	}

	private static UDRMListener mUDRMListener;

	public UDRMListener getmUDRMListener() {
		return mUDRMListener;
	}

	public void setmUDRMListener(UDRMListener mUDRMListener) {
		UDRMWatch.mUDRMListener = mUDRMListener;
	}

	public interface UDRMListener {
		public void success();

		public void failed();
	}

	public void startCheckBind() {
		new ISDRMDeviceBingDing().execute();
	}

	// 绑定设备
	private class BindDeviceBingDing extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			if (mLibUDRM == null) {
				return null;
			} else {
				Log.i("绑定接口", username + " ,"
						+ getMacAddress() + " ," + deviceName);
				return mLibUDRM.UDRMAgentBindDevice(username,
						UDRMWatch.getMd5Value(password), getMacAddress(),
						deviceName);
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			IDFLog.e("绑定设备返回值:" + result);
			// Success marks the app as bound; on failure getDebugError shows the library's error
			// before the listener hears failed.
			if (0 == result) {
				IDFToast.makeTextShort(activity, "设备绑定成功");
				MyApplication.hasBind = true;
				if (mUDRMListener != null)
					mUDRMListener.success();
			} else {
				Log.e(TAG, "BindDeviceBingDing");
				getDebugError(mLibUDRM, activity);
				if (mUDRMListener != null)
					mUDRMListener.failed();

			}
		}

	}

	// 检测是否绑定
	private class ISDRMDeviceBingDing extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			Log.i(TAG, "GetDRMDeviceBingDing:  username:" + username);
			if (mLibUDRM == null) {
				IDFToast.makeTextShort(activity, "mLibUDRM is null");
				return null;
			} else {
				return mLibUDRM.UDRMAgentCheckBindStatus();
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (bExit)
				return;
			Log.e("UDRM_LIB_INFO", "检测是否绑定返回值:" + result);
			if (0 == result) {
				MyApplication.hasBind = true;
				if (mUDRMListener != null)
					mUDRMListener.success();
			} else {
				// Outside a login, a known earlier binding only earns a toast; otherwise every
				// binding is dropped and this device is bound anew.
				if (!misLogin && MyApplication.hasBind) {
					IDFToast.makeTextShort(activity,
							"检测绑定状态错误,错误码:" + result);
				} else {
					new UnBindAllDRMDeviceBingDing().execute();
				}
			}
		}

	}

	/**
	 * 初始化UDRM库并设置环境变量
	 */
	private class QuryDeviceBingDing extends AsyncTask<Void, Void, Integer> {
		private boolean isSetenvironmentVar = false;

		public QuryDeviceBingDing() {
		}

		public QuryDeviceBingDing(boolean isSetenvironmentVar) {
			super();
			this.isSetenvironmentVar = isSetenvironmentVar;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				LibUDRM.useIOMX(false);
				mLibUDRM = LibUDRM.getInstance();
				// The library keeps its data in a hidden .UDRM folder on external storage.
				mLibUDRM.UDRMAgentDeviceLocalPath(sdPath + "/" + ".UDRM");

			} catch (LibUDRMException e1) {

				e1.printStackTrace();
			}


			Log.e("UDRM_LIB_INFO", "UDRMAgentSetEnv");
			if (mLibUDRM == null) {
				// -100 marks that no library instance could be obtained, and goes to getDebugError
				// like any other failure.
				return -100;
			} else {
				Log.e("UDRM_LIB_INFO", "username:" + username);

				return mLibUDRM.UDRMAgentSetEnv(username,
						getMd5Value(password), getMacAddress(), deviceName, DRMURL);
			
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (bExit)
				return;
			if (0 == result) {
				Log.i(TAG, "-----设置环境变量成功-----");
			} else {
				getDebugError(mLibUDRM, activity);
			}

		}
	}

	/**
	 * 解除所有已绑定设备
	 */
	private class UnBindAllDRMDeviceBingDing extends
			AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			if (mLibUDRM == null) {
				return null;
			} else {
				Log.e("UDRM_LIB_INFO", "username:" + username);
				return mLibUDRM.UDRMClientUnbindAllDevice(username,
						getMd5Value(password));
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			IDFLog.e("解绑所有设备返回值:" + result);
			if (0 == result) {
				// Rebinding only starts after the unbind succeeds.
				new BindDeviceBingDing().execute();
			} else {
				Log.e("UDRM_LIB_INFO", "UnBindAllDRMDeviceBingDing 失败");
				getDebugError(mLibUDRM, activity);
				if (mUDRMListener != null)
					mUDRMListener.failed();
			}
		}
	}

	/**
	 * 显示错误信息
	 */
	public int getDebugError(LibUDRM mLibUDRM, Context mContext) {

		int[] u32ErrorMsgDebugLength = new int[2];
		byte[] pchErrorMsgDebug = new byte[1024];
		// Slot 0 tells the library how many bytes the buffer holds. The message is cut to the
		// length in slot 1, which stays 0 when no library is given, yielding an empty message.
		u32ErrorMsgDebugLength[0] = 1024;

		int debugError = 0;
		if (mLibUDRM != null) {
			debugError = mLibUDRM.UDRMAgentGetDebugError(pchErrorMsgDebug,
					u32ErrorMsgDebugLength);
		}
		String debugErrorInfo = new String(pchErrorMsgDebug, 0,
				u32ErrorMsgDebugLength[1]);
		IDFLog.e("DeviceBingDingError", "错误号: " + debugError + "  错误信息: "
				+ debugErrorInfo);
		// Only a nonzero code shows a toast; -68 gets its own retry message, and others show the
		// code.
		if (debugError != 0) {
			if (-68 == debugError) {
				Toast.makeText(mContext, "网络异常请重试！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "绑定设备失败:" + debugError,
						Toast.LENGTH_SHORT).show();
				Log.i("DeviceBingDingError", "=====>>错误号: " + debugError
						+ "  错误信息: " + debugErrorInfo);
			}
		}
		return debugError;
	}

	// 32位十六进制MD5值
	public static String getMd5Value(String sSecret) {
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so adding 256 maps -1 to 255 ("ff"), and values below 16 get a
				// leading zero, as 10 becomes "0a"; sixteen bytes give 32 characters.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Returned only when MD5 is unavailable.
		return "";
	}
}
