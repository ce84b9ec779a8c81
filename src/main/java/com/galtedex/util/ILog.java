/*
 * Logs messages, integers and exceptions at the numeric levels defined in Log. Each entry is
 * echoed to the console through Log and appended to a per-day text file under mLogLocation. The
 * public v/d/i/w/e/a methods and the two public print methods dispatch on the message's runtime
 * type to private print overloads. Those overloads filter by mLever and call addLog, which formats
 * one timestamped record and hands it to recordLog for log-<yyyy-MM-dd>.txt. configure replaces
 * the static settings and starts removeLogByDate, which deletes outdated files on a new thread.
 * All state is static and shared by every caller.
 */
package com.galtedex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:日志记录工具
 */
public final class ILog {

    // 日志位置
    public static String mLogLocation = "/mnt/sdcard/longvision/Log/";
    /**
     * When false, string and integer messages are neither echoed nor written to file, but
     * exceptions still reach the file when their level passes mLever.
     */
    private static boolean mLogCatOn = true;
    // 日志级别
    private static int mLever = Log.ERROR;
    /**
     * Rebuilt by every addLog call as log-<day>.txt, so this initial value only holds until the
     * first record is written.
     */
    private static String mFileName = "log.txt";
    /**
     * Level-to-label map built lazily by addLog; volatile so a thread sees a fully built map once
     * the reference is set, and two threads building it at once just store identical maps.
     */
    private static volatile Map<Integer, String> mlmap = null;

    /**
     * 配置日志
     * @param logCatOn 是否输入到Log中
     * @param lever 日志级别
     * @param logLocation 日志位置
     * @param logSaveTime 日志保存时间
     */
    public static void configure(boolean logCatOn, int lever, String logLocation, int logSaveTime) {
        // Settings are stored before the cleanup thread starts, so removeLogByDate reads the new
        // mLogLocation; logSaveTime is a count of days to keep.
        ILog.mLogCatOn = logCatOn;
        ILog.mLever = lever;
        ILog.mLogLocation = logLocation;
        removeLogByDate(logSaveTime);

    }

    /**
     * 配置日志
     * @param lever 日志级别
     * @param logLocation 日志位置
     * @param logSaveTime 日志保存时间
     */
    public static void configure(int lever, String logLocation, int logSaveTime) {
        // Same as the four-argument configure with console and file output switched on.
        ILog.mLogCatOn = true;
        ILog.mLever = lever;
        ILog.mLogLocation = logLocation;
        removeLogByDate(logSaveTime);
    }

    /**
     * 在后台线程中清除过期的日志文件
     * @param date 保存的时间，天数
     */
    public static void removeLogByDate(final int date) {
        // Each call starts a new thread, so configure returns without waiting for any file to be
        // deleted.
        new Thread() {
            @Override
            public void run() {
                print(Log.DEBUG, "清除过期的日志文件");

                File dir = new File(mLogLocation); // 打开日志目录
                File[] files = dir.listFiles();
                // listFiles returns null when the directory is missing or unreadable, and then
                // nothing is deleted.
                if (files != null) {
                    final SimpleDateFormat formatDD = new SimpleDateFormat("yyyy-MM-dd");
                    GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
                    gc.setTime(new Date());
                    gc.add(Calendar.DATE, -date);
                    // Names are compared as text against log- plus the date that many days back.
                    // log-<cutoff>.txt shares that prefix and is longer, so it sorts after the
                    // cutoff and is kept. Earlier days sort below it, so with date 7 the file from
                    // seven days ago stays and the one from eight days ago is deleted. Any other
                    // file whose name sorts below the cutoff is deleted too.
                    String strTime = "log-"+formatDD.format(gc.getTime());
                    int len = files.length;
                    String fileName="";
                    for (int i = 0; i < len; i++) {
                    	fileName=files[i].getName();
                        if (fileName.compareTo(strTime)<0) {
                            print(Log.DEBUG, "DeleteFile", "delete file:" + files[i].getName());
                            // The result of delete is not checked, so a file that cannot be
                            // removed simply stays in the directory.
                            files[i].delete();
                        }
                    }
                }
            }
        }.start();
    }
    
    

    /**
     * 打印调试日志
     * @param type 级别
     * @param msg 打印的msg 类型比如String,int,或者一个异常
     */
    public static void print(int type, Object msg) {

        StringBuffer tag = new StringBuffer();
        // Index 0 is this method's own frame, so stacks[1] is whichever method called print
        // directly.
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        String className = stacks[1].getClassName();
        String filename = (new StringBuilder(String.valueOf(className))).append("$").toString();
        filename = filename.replace(".java$", "$");

        tag.append(filename).append(stacks[1].getMethodName()).append(" 行:").append((new StringBuilder(String.valueOf(stacks[1].getLineNumber()))).append("\n\t").toString());// 打印文件和方法及第几行log

        // Only Integer, String and Throwable are handled; any other type, or null, logs nothing at
        // all.
        if (msg instanceof Integer) {
            print(type, tag.toString(), (Integer) msg);
        } else if (msg instanceof String) {
            print(type, tag.toString(), (String) msg);
        } else if (msg instanceof Throwable) {
            print(type, tag.toString(), (Throwable) msg);
        }
    }

    /**
     * 打印信息+异常
     * @param type 级别
     * @param tag 标题
     * @param msg 信息
     */
    public static void print(int type, String tag, Object msg) {
        // Same type dispatch as the one-argument print, but with the caller's tag instead of one
        // read from the stack.
        if (msg instanceof Integer) {
            print(type, tag, (Integer) msg);
        } else if (msg instanceof String) {
            print(type, tag, (String) msg);
        } else if (msg instanceof Throwable) {
            print(type, tag, (Throwable) msg);
        }
    }

    private static void print(int type, String tag, Integer msg) {
        // A null Integer goes through String.valueOf(Object) and becomes the text null.
        print(type, tag, String.valueOf(msg));
    }

    private static void print(int type, String tag, String msg) {
        String mLogMsgs = msg;
        if (mLogCatOn) {
            // The level only gates the console echo; addLog below runs for every level while
            // mLogCatOn is true, so the file also receives messages below mLever.
            if (mLever <= (type)) { // 大于指点级别,则输入到log

                // Text that IDFTextUtil.isNull flags is replaced by the placeholder before being
                // echoed and written.
                if (IDFTextUtil.isNull(mLogMsgs)) {
                    mLogMsgs = "未知异常";
                }

                // Types outside VERBOSE..ASSERT print nothing to the console but still reach
                // addLog.
                switch (type) {
                case Log.VERBOSE:
                    Log.v(tag, mLogMsgs);
                    break;
                case Log.DEBUG:
                    Log.d(tag, mLogMsgs);
                    break;
                case Log.INFO:
                    Log.i(tag, mLogMsgs);
                    break;
                case Log.WARN:
                    Log.w(tag, mLogMsgs);
                    break;
                case Log.ERROR:
                    Log.e(tag, mLogMsgs);
                    break;
                case Log.ASSERT:
                    Log.a(tag, mLogMsgs);
                    break;
                default:
                    break;
                }
            }
            addLog(type, tag, mLogMsgs);
        }
    }

    private static void print(int type, String tag, Throwable e) {
        String sts="";
        
        if (mLogCatOn) {
            // A null exception is echoed at verbose level whatever the requested type, and is
            // written to the file without any level check.
            if (e == null) {
                // 还没有获得异常，只是详细信息
                Log.v(tag, "未知异常");
                addLog(type, tag, "未知异常");
                return;
            } else {
                sts=getStackTraceString(e);
            }
            // Unlike string messages, the stack trace is echoed for every type regardless of
            // mLever.
            switch (type) {
            case Log.VERBOSE:
                Log.v(tag, sts);
                break;
            case Log.DEBUG:
                Log.d(tag, sts);
                break;
            case Log.INFO:
                Log.i(tag, sts);
                break;
            case Log.WARN:
                Log.w(tag, sts);
                break;
            case Log.ERROR:
                Log.e(tag, sts);
                break;
            case Log.ASSERT:
                Log.a(tag, sts);
                break;
            default:
                break;
            }
        }
        // The file gets only the exception's message, not its trace, and only when the level
        // passes; this check sits outside the mLogCatOn test.
        if (mLever <= type) {
            addLog(type, tag, e.getMessage());
        }
    }

    private static String getStackTraceString(Throwable tr) {
        if (tr != null) {
            Throwable t = tr;
            while (t != null) {
                // If any exception in the cause chain is an UnknownHostException, the trace is
                // suppressed and the console line holds only the tag.
                if (t instanceof UnknownHostException) {
                    return "";
                }

                t = t.getCause();
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Otherwise the full trace of tr, causes included, is rendered into one string.
            tr.printStackTrace(pw);
            return sw.toString();
        }
        return "";
    }

    /**
     * 把日志写入到磁盘
     * @param type
     * @param tag
     * @param log
     * @return
     */

    private static boolean addLog(int type, String tag, String log) {
        boolean isSuc = true;
        StringBuffer sb_Log = null;
        StringBuffer saveDatar = null;
        StringBuffer saveFileName = null;
        String saveFileNameS = null;
        String savePath = null;
        savePath = mLogLocation;
        boolean saveType = true;
        try {
        	// ASSERT has no entry in this map, so an ASSERT record carries the text null where the
        	// level label goes.
        	if (mlmap==null) {
				Map<Integer,String> m=new HashMap<Integer,String>();
				m.put(Log.VERBOSE, " VERBOSE ");
				m.put(Log.DEBUG, " DEBUG ");
				m.put(Log.INFO, " INFO ");
				m.put(Log.WARN, " WARN ");
				m.put(Log.ERROR, " ERROR ");
				mlmap=m;
			}
        	sb_Log = new StringBuffer();
            // Each record begins with CRLF, giving lines like yyyy-MM-dd HH:mm:ss ERROR tag->
            // message, so records appended to the same file stay on separate lines.
            sb_Log.append("\r\n").append(getDateSS(new Date()))
            		.append(mlmap.get(type))
                    .append(tag).append("-> ").append(log);
            saveDatar = new StringBuffer();
            sb_Log = saveDatar.append(sb_Log.toString());
            saveFileName = new StringBuffer();
            // The name follows the local date, giving one file per day; removeLogByDate depends on
            // this log-yyyy-MM-dd naming.
            mFileName = "log-"+(getDateDD(new Date())) + ".txt";
            sb_Log = saveFileName.append(mFileName);
            saveFileNameS = sb_Log.toString();
            // saveType is always true here, so the record is appended to the day's file, which is
            // created first if it is absent.
            recordLog(savePath, saveFileNameS, saveDatar.toString(), saveType);

        } catch (Exception e) {
            // recordLog swallows its own I/O failures, so this path covers failures while building
            // the record; they are reported through print and the method returns false.
            print(Log.ERROR, getTAG(), e.getMessage());
            isSuc = false;
        }
        return isSuc;
    }

    private static void recordLog(String savePathStr, String saveFileNameS, String saveDatarStr, boolean saveTypeStr) {
        String savePath = savePathStr;
        String saveFileName = saveFileNameS;
        FileOutputStream fos = null;
        try {
            String saveData = saveDatarStr;
            boolean saveType = saveTypeStr;
            IDFDirUtil.newDir(savePath);
            File saveFile = new File(savePath + "/" + saveFileName);
    
            // Three cases. saveType false with an existing file recreates it and writes only this
            // record. saveType true appends, creating the file first if it is missing. false with
            // no file writes nothing.
            if ((saveType == false) && (saveFile.exists())) {
                saveFile.delete();
                saveFile.createNewFile();
    
                fos = new FileOutputStream(saveFile, saveType);
                fos.write(saveData.getBytes());
                fos.close();
    
            } else if ((saveType == true) && (saveFile.exists())) {
                fos = new FileOutputStream(saveFile, saveType);
                fos.write(saveData.getBytes());
                fos.close();
    
            } else if ((saveType == true) && (!saveFile.exists())) {
                saveFile.createNewFile();
    
                fos = new FileOutputStream(saveFile, saveType);
                fos.write(saveData.getBytes());
                fos.close();
    
            }
        } catch (IOException e) {
            // 写入失败时忽略
        } catch (Exception e) {
            // 写入失败时忽略
        } finally {
            // Closes the stream when a write threw before the in-branch close; closing an already
            // closed FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // 写入失败时忽略
                }
            }
        }
    }

    private static String getDateSS(Date date) {
        // A fresh formatter per call keeps concurrent loggers from sharing one SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateformat.format(new Date(date.getTime()));

    }

    private static String getDateDD(Date date) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        return dateformat.format(date);

    }

    /**
     * the low level. 调试信息
     * @param msg
     */
    public static void v(Object msg) {
        // The one-argument level methods get a tag built from the call stack in print, while the
        // two-argument forms pass the caller's tag through unchanged.
        print(Log.VERBOSE, msg);
    }

    /**
     * the low level. 调试信息
     * @param tag
     * @param msg
     */
    public static void v(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg);
    }

    /**
     * the low level. 调试信息
     * @param msg
     */
    public static void d(Object msg) {
        print(Log.DEBUG, msg);
    }

    /**
     * the low level. 调试信息
     * @param tag
     * @param msg
     */
    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    /**
     * ture info. 重要的信息
     * @param msg
     */
    public static void i(Object msg) {
        print(Log.INFO, msg);
    }

    /**
     * ture info. 重要的信息
     * @param tag
     * @param msg
     */
    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    /**
     * the low level. 警告的信息
     * @param msg
     */
    public static void w(Object msg) {
        print(Log.WARN, msg);
    }

    /**
     * the low level. 警告的信息
     * @param tag
     * @param msg
     */
    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    /**
     * Error Information. 错误的信息
     * @param msg
     */
    public static void e(Object msg) {
        print(Log.ERROR, msg);
    }

    /**
     * Error Information. 错误的信息
     * @param tag
     * @param msg
     */
    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * assert. 最高级别的信息
     * @param msg
     */
    public static void a(Object msg) {
        print(Log.ASSERT, msg);
    }

    /**
     * assert. 最高级别的信息
     * @param tag
     * @param msg
     */
    public static void a(String tag, Object msg) {
        print(Log.ASSERT, tag, msg);
    }

    public static String getTAG() {
        StringBuffer tag = new StringBuffer();
        // stacks[1] is the method that called getTAG, and the result has the same class$method
        // 行:line form as the tag built in print.
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        String className = stacks[1].getClassName();

        String filename = (new StringBuilder(String.valueOf(className))).append("$").toString();
        filename = filename.replace(".java$", "$");

        tag.append(filename).append(stacks[1].getMethodName()).append(" 行:").append((new StringBuilder(String.valueOf(stacks[1].getLineNumber()))).append("\n\t").toString());// 打印文件和方法及第几行log

        return tag.toString();
    }
}
