/*
 * Writes timestamped log lines to standard output or standard error; a subclass can override toMsg
 * or the output methods and be installed with Logger.setOut.
 */
package com.galtedex.mes.androidsdk.util;

import com.galtedex.mes.common.util.DateUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class LoggerOut {
	public void out(String className, String messsage) {
		String msg = toMsg(className, messsage);
		System.out.println(msg);
	}

	public void err(String className, String messsage) {
		String msg = toMsg(className, messsage);
		System.err.println(msg);
	}
	/**
	 * 主要是把异常打印出来
	 * @param className
	 * @param messsage
	 * @param t
	 */
	public void err(String className, String messsage , Throwable t){
		if(t!=null){
			StringWriter  sw= null;
			PrintWriter   pw= null;
			try {
				sw  =   new   StringWriter();
				pw  =   new   PrintWriter(sw);
				// The stack trace is printed into the StringWriter and appended after the message,
				// so the whole trace goes out in one err call.
				t.printStackTrace(pw);
				 messsage=   messsage+ " : " +   sw.toString();
				 err(className, messsage);
				  if(sw!=null){
					  sw.close();					  
				   }
				   if(pw!=null){
					   pw.close();
				   }
				    }catch(IOException  e){
				    }
		}
		
	}

	/**
	 * Line layout is the time to the second, then the class name in brackets, then the message,
	 * e.g. "<time> [com.example.Foo] started".
	 */
	protected String toMsg(String className, String message) {
		StringBuilder sb = new StringBuilder();
		sb.append(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
		sb.append(" [").append(className).append("] ").append(message);
		return sb.toString();
	}

}
