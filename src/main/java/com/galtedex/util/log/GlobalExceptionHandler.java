/*
 * Process-wide crash handler, installed by IDFLog.processGlobalException, that writes an uncaught
 * exception's full stack trace through IDFLog at ERROR level and then ends the process.
 */
package com.galtedex.util.log;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Application mApplication;

	public GlobalExceptionHandler(Application application) {
		this.mApplication = application;
	};

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ByteArrayOutputStream bos = null;
		PrintStream ps = null;
		try {
			bos = new ByteArrayOutputStream();
			ps = new PrintStream(bos);
			// Printing into an in-memory stream captures the whole trace, causes included, as one
			// string; new String decodes it with the platform default charset.
			ex.printStackTrace(ps);
			byte[] bs = bos.toByteArray();
			String result = new String(bs);
			IDFLog.print(Log.ERROR, IDFLog.getTAG(), result);
			// Exits the VM with status 0, and since this handler replaced the default one, no
			// other handler sees the crash.
			killApp(true);
		} catch (Exception e) {
			IDFLog.print(Log.ERROR, IDFLog.getTAG(), e.getMessage());
			killApp(true);
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
				killApp(true);
			}
		}
	}

	/**
	 * true runs pending finalizers and exits the VM with status 0; false kills this process by
	 * pid.
	 */
	public static void killApp(boolean ignorLauncSetting) {
		if (ignorLauncSetting == true) {
			System.runFinalization();
			System.exit(0);
		} else {
			Process.killProcess(Process.myPid());
		}
	}
}
