/*
 * Static logging facade that writes messages to logcat and appends them to day-named text files on
 * external storage. The v/d/i/w/e/a and print entry points build a tag from the caller's stack
 * frame when none is given and dispatch on the message's type. Each message is then sent to logcat
 * and passed to addLog, which files it only at or above the configured level. configure sets the
 * switches and folder and starts a background purge of old files, and processGlobalException
 * installs GlobalExceptionHandler, which logs crashes through the same path. All state is static
 * and shared by every calling thread.
 */
package com.galtedex.util.log;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public final class IDFLog {

	/**
	 * Default log folder, used until configure replaces it.
	 */
	private static String mLogLocation = Environment.getExternalStorageDirectory()
			.toString()+"/galtedex/Log/";

	/**
	 * When false, both logcat output and file logging are off.
	 */
	private static boolean mLogCatOn = true;

	/**
	 * Minimum priority written to file, which logcat output ignores; with the default ERROR, only
	 * ERROR and ASSERT reach the file.
	 */
	private static int mLever = Log.ERROR;
	/**
	 * Reset on every filed message to the current day's name, so a new file starts each day.
	 */
	private static String mFileName = "log.txt";
	/**
	 * Priority-to-label map built lazily on the first filed message; it is volatile so other
	 * threads see the fully built map once it is published.
	 */
	private static volatile Map<Integer, String> mlmap = null;

	/**
	 * The settings apply at once, but the purge runs on its own thread against the new location,
	 * so it may still be running when logging resumes.
	 */
	public static void configure(boolean logCatOn, int lever,
			String logLocation, int date) {
		mLogCatOn = logCatOn;
		mLever = lever;
		mLogLocation = logLocation;
		removeLogByDate(date);
	}

	public static void configure(int lever, String logLocation, int date) {
		mLogCatOn = true;
		mLever = lever;
		mLogLocation = logLocation;
		removeLogByDate(date);
	}

	public static void processGlobalException(Application application) {
		if (application != null) {
			print(Log.DEBUG, getTAG(), " == 启动捕获未知异常监听，并记录日志 == ");
			GlobalExceptionHandler glob = new GlobalExceptionHandler(
					application);
			Thread.setDefaultUncaughtExceptionHandler(glob);
		}
	}

	/**
	 * Starts one thread per call. Names are compared as strings against a cutoff of log- plus the
	 * day that lies date days back; log-yyyy-MM-dd.txt names sort in date order because the fields
	 * are zero-padded. The cutoff day's own file is longer than the bare cutoff, so it sorts above
	 * it and is kept; with date 7, files for the last seven days and today survive.
	 */
	public static void removeLogByDate(final int date) {
		new Thread() {
			public void run() {
				print(Log.DEBUG, getTAG(), "清除过期的日志文件");
				File file = new File(mLogLocation);
				File[] tempList = file.listFiles();
				// listFiles returns null when the folder is missing or unreadable, and then there
				// is nothing to purge.
				if(tempList==null){
					return;
				}
				SimpleDateFormat formatDD = new SimpleDateFormat("yyyy-MM-dd");
				GregorianCalendar gc = (GregorianCalendar) Calendar
						.getInstance();
				gc.setTime(new Date());
				gc.add(Calendar.DAY_OF_MONTH, -date);
				String strTime = "log-" + formatDD.format(gc.getTime());
				for (int i = 0; i < tempList.length; i++) {
					String fileName = tempList[i].getName();
					// Any file in the folder whose name sorts below the cutoff is deleted, not
					// only log files, and a failed delete is ignored.
					if (fileName.compareTo(strTime) < 0) {
						print(Log.DEBUG, "DeleteFile",
								"delete file:" + tempList[i].getName());
						tempList[i].delete();
					}
				}
			};
		}.start();
	}

	/**
	 * stacks[1] is the frame that called this method, so the tag names the caller's class, method
	 * and line. Messages that are not an Integer, String or Exception, null included, are dropped
	 * with no output.
	 */
	public static void print(int pType, Object msg) {
		StringBuffer tagBuffer = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		tagBuffer.append(fileName).append(stacks[1].getMethodName())
				.append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		if (msg instanceof Integer) {
			print(pType, tagBuffer.toString(), (Integer) msg);
		} else if (msg instanceof String) {
			print(pType, tagBuffer.toString(), (String) msg);
		} else if (msg instanceof Exception) {
			print(pType, tagBuffer.toString(), (Exception) msg);
		}
	}

	public static void print(int pType, String tag, Object msg) {
		if (msg instanceof Integer) {
			print(pType, tag, (Integer) msg);
		} else if (msg instanceof String) {
			print(pType, tag, (String) msg);
		} else if (msg instanceof Exception) {
			print(pType, tag, (Exception) msg);
		}
	}

	private static void print(int pType, String tag, Integer msg) {
		print(pType, tag, String.valueOf(msg));
	}

	/**
	 * An empty or null message is replaced by a fixed placeholder text. ASSERT goes to Log.e, and
	 * unknown priorities skip logcat but are still handed to addLog.
	 */
	private static void print(int pType, String tag, String msg) {
		if (mLogCatOn) {
			if (TextUtils.isEmpty(msg)) {
				msg = "未知异常";
			}
			switch (pType) {
			case Log.VERBOSE:
				Log.v(tag, msg);
				break;
			case Log.DEBUG:
				Log.d(tag, msg);
				break;
			case Log.INFO:
				Log.i(tag, msg);
				break;
			case Log.WARN:
				Log.w(tag, msg);
				break;
			case Log.ERROR:
				Log.e(tag, msg);
				break;
			case Log.ASSERT:
				Log.e(tag, msg);
				break;
			default:
				break;
			}
			addLog(pType, tag, msg);
		}
	}

	private static void print(int pType, String tag, Exception e) {
		if (mLogCatOn) {
			// A null exception always goes to logcat at verbose, while addLog still gets the
			// requested priority.
			if (e == null) {
				Log.v(tag, "未知异常");
				addLog(pType, tag, "未知异常");
			} else {
				switch (pType) {
				case Log.VERBOSE:
					Log.v(tag, e.getMessage(), e);
					break;
				case Log.DEBUG:
					Log.d(tag, e.getMessage(), e);
					break;
				case Log.INFO:
					Log.i(tag, e.getMessage(), e);
					break;
				case Log.WARN:
					Log.w(tag, e.getMessage(), e);
					break;
				case Log.ERROR:
					Log.e(tag, e.getMessage(), e);
					break;
				default:
					break;
				}
				// Only the message reaches the file, not the stack trace; a null message is
				// appended as the text null.
				addLog(pType, tag, e.getMessage());
			}
		}
	}

	private static boolean addLog(int pType, String tag, String log) {
		boolean mark = false;
		try {
			// Below the threshold nothing is written, yet the method still returns true; it
			// returns false only when storage is unmounted or an exception is thrown.
			if (mLever <= pType) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					return false;
				}
				if (mlmap == null) {
					Map<Integer, String> m = new HashMap<Integer, String>();
					m.put(Log.VERBOSE, " VERBOSE ");
					m.put(Log.DEBUG, " DEBUG ");
					m.put(Log.INFO, " INFO ");
					m.put(Log.WARN, " WARN ");
					m.put(Log.ERROR, " ERROR ");
					mlmap = m;
				}
				// Each entry starts on a new CRLF line holding the timestamp, level label, tag, an
				// arrow and the message. ASSERT has no label in the map, so its lines show null in
				// that place.
				StringBuffer sb = new StringBuffer();
				sb.append("\r\n").append(getDateSS(new Date()))
						.append(mlmap.get(pType)).append(tag).append("-> ")
						.append(log);
				mFileName = "log-" + getDateDD(new Date()) + ".txt";
				recordLog(mLogLocation, mFileName, sb.toString(), true);
			}
			mark = true;
		} catch (Exception e) {
			print(Log.ERROR, getTAG(), e.getMessage());
			mark = false;
		}

		return mark;
	}

	/**
	 * Appends when saveTypeStr is true, the only value passed in this class; when it is false, an
	 * existing file is replaced and a missing file is left uncreated. All I/O errors are
	 * swallowed, so a failed write loses the entry without notice.
	 */
	private static void recordLog(String savePathStr, String saveFileNameS,
			String saveDatarStr, boolean saveTypeStr) {

		try {
			String savePath = savePathStr;
			String saveFileName = saveFileNameS;
			String saveData = saveDatarStr;
			boolean saveType = saveTypeStr;
			// Creates any missing folders before the file is opened.
			createSDDir(savePath);
			File saveFile = new File(savePath + "/" + saveFileName);
			if (!saveType) {
				if (saveFile.exists()) {
					saveFile.delete();
					saveFile.createNewFile();
					FileOutputStream stream = new FileOutputStream(saveFile,
							saveType);
					try {
						stream.write(saveData.getBytes());
					} finally {
						stream.close();
					}
				}
			} else {
				if (saveFile.exists()) {
					FileOutputStream stream = new FileOutputStream(saveFile,
							saveType);
					try {
						stream.write(saveData.getBytes());
					} finally {
						stream.close();
					}
				} else {
					saveFile.createNewFile();
					FileOutputStream stream = new FileOutputStream(saveFile,
							saveType);
					try {
						stream.write(saveData.getBytes());
					} finally {
						stream.close();
					}
				}
			}
		} catch (IOException e) {
		} catch (Exception e) {
		}
	}

	private static File createSDDir(String dir) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	// 得到年月日时间
	private static String getDateSS(Date datess) {
		// SimpleDateFormat instances must not be shared across threads without synchronization, so
		// each call builds its own; the device's default time zone applies.
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return dateformat.format(new Date(datess.getTime()));
	}

	// 得到年月日
	private static String getDateDD(Date dadd) {

		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		return dateformat.format(dadd);

	}

	/**
	 * Builds the same caller-frame tag as print(int, Object); d, i, w, e and a differ from this
	 * method only in priority.
	 */
	public static void v(Object msg) {
		StringBuffer tagBuffer = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		tagBuffer.append(fileName).append(stacks[1].getMethodName())
				.append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		print(Log.VERBOSE, tagBuffer.toString(), msg);
	}

	public static void v(String tag, Object msg) {
		print(Log.VERBOSE, tag, msg);
	}

	public static void d(Object msg) {
		StringBuffer tagBuffer = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		tagBuffer.append(fileName).append(stacks[1].getMethodName())
				.append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		print(Log.DEBUG, tagBuffer.toString(), msg);
	}

	public static void d(String tag, Object msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void i(Object msg) {
		StringBuffer tagBuffer = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		tagBuffer.append(fileName).append(stacks[1].getMethodName())
				.append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		print(Log.INFO, tagBuffer.toString(), msg);
	}

	public static void i(String tag, Object msg) {
		print(Log.INFO, tag, msg);
	}

	public static void w(Object msg) {
		StringBuffer tagBuffer = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		tagBuffer.append(fileName).append(stacks[1].getMethodName())
				.append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		print(Log.WARN, tagBuffer.toString(), msg);
	}

	public static void w(String tag, Object msg) {
		print(Log.WARN, tag, msg);
	}

	public static void e(Object msg) {
		StringBuffer tagBuffer = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		tagBuffer.append(fileName).append(stacks[1].getMethodName())
				.append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		print(Log.ERROR, tagBuffer.toString(), msg);
	}

	public static void e(String tag, Object msg) {
		print(Log.ERROR, tag, msg);
	}

	/**
	 * String and Integer messages at ASSERT go to logcat through Log.e, and they are filed at any
	 * threshold up to ASSERT.
	 */
	public static void a(Object msg) {
		StringBuffer tagBuffer = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		tagBuffer.append(fileName).append(stacks[1].getMethodName())
				.append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		print(Log.ASSERT, tagBuffer.toString(), msg);
	}

	public static void a(String tag, Object msg) {
		print(Log.ASSERT, tag, msg);
	}

	/**
	 * Returns the caller's class, method and line in the same format as the automatic tags;
	 * stacks[1] is whichever method called getTAG.
	 */
	public static String getTAG() {
		StringBuffer sb = new StringBuffer();
		StackTraceElement[] stacks = (new Throwable()).getStackTrace();
		String fileName = stacks[1].getClassName() + "$";
		fileName = fileName.replace(".java$", "$");
		sb.append(fileName).append(stacks[1].getMethodName()).append(" 行:")
				.append(stacks[1].getLineNumber() + "\n\t".toString());
		return sb.toString();
	}

}
