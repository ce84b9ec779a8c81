package com.galtedex.util;

/**
 * @Description: 仿写Android 的Log,输出异常到Console中
 */
public class Log {

    /** Priority constant; use Log.v. */
    public static final int VERBOSE = 2;

    /** Priority constant; use Log.d. */
    public static final int DEBUG = 3;

    /** Priority constant; use Log.i. */
    public static final int INFO = 4;

    /** Priority constant; use Log.w. */
    public static final int WARN = 5;

    /** Priority constant; use Log.e. */
    public static final int ERROR = 6;

    /** Priority constant; use Log.a. */
    public static final int ASSERT = 7;

    /**
     * Mirrors the android.util.Log method names. Tag and message are joined with no separator.
     */
    public static void v(String tag, String message) {
        System.out.println(tag + message);
    }

    public static void d(String tag, String message) {
        System.out.println(tag + message);
    }

    /**
     * ERROR and ASSERT go to stderr. Every other level goes to stdout.
     */
    public static void e(String tag, String message) {
        System.err.println(tag + message);
    }

    public static void i(String tag, String message) {
        System.out.println(tag + message);
    }

    public static void a(String tag, String message) {
        System.err.println(tag + message);
    }

    public static void w(String tag, String msg) {
        System.out.println(tag + msg);
    }
}
