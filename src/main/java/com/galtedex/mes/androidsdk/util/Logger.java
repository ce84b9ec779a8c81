/*
 * Lightweight logger that tags each line with a class name and forwards it to one static LoggerOut
 * that every instance shares; setOut swaps that sink for all loggers at once.
 */
package com.galtedex.mes.androidsdk.util;

public class Logger {

	/**
	 * Debug output is dropped unless this flag is true; error output is always written.
	 */
	public static boolean isDebug = false;

	private static LoggerOut logOut = new LoggerOut();

	private Logger(String className) {
		this.className = className;
	}

	private String className = null;

	public static Logger getLogger(String className) {
		return new Logger(className);
	}

	
	public static Logger getLogger(Class clazz) {
		return getLogger(clazz.getName());
	}
	public static Logger setLogger(String className) {
		return new Logger(className);
	}

	public void debug(String messsage) {
		if (isDebug) {
			logOut.out(className, messsage);
		}
	}
	
	public void error(String messsage){
		logOut.err(className, messsage);
	}
	
	/**
	 * With a null throwable nothing is logged, not even the message.
	 */
	public void error(String messsage , Throwable t){
		if(t!=null){
			logOut.err(className, messsage , t);
		}
	}
	
	
	public static void setOut(LoggerOut logOut) {
		Logger.logOut = logOut;
	}

}
