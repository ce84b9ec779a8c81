/*
 * Provides small string helpers: a regex occurrence test, a length bound check, and a reader that
 * pulls one parameter from the query part of a URL-like string whose parameters are joined by an
 * escaped ampersand.
 */
package com.galtedex.mes.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

 /**
 * 功能：常用的正则表达式工具
 */
public class ReglexUtils {

	
	public static boolean regex(String regexRule,String value){
        // Compiles the pattern on every call and uses find, so "a" matches "cat" unless the
        // pattern is anchored.
        Pattern p=Pattern.compile(regexRule);
        Matcher m=p.matcher(value);
        return m.find();    
    }

	public static boolean strLenCompare(String str, int len) {
		// True only for a non-null string strictly shorter than len.
		if (str != null && str.length() < len)
			return true;
		return false;
	}
	
	public static String getRtspParamter(String queryString,String paramName,String split){
		if(StringUtils.isBlank(queryString) || StringUtils.isBlank(paramName)){
			return "";
		}
		int startIndex = queryString.indexOf("?");
		if(startIndex == -1){
			return "";
		}
		String paramStr = queryString.substring( startIndex + 1);
		if(StringUtils.isBlank(split)){
			// The default separator is the escaped text "&amp;", and split treats it as a regex.
			split = "&amp;";
		}
		int splitStrLen = split.length();
		if(paramStr.length() > splitStrLen){
			// Skips the first separator, assuming the parameters start with it, as in
			// "?&amp;startTime=1&amp;endTime=": startTime gives "1" and endTime gives "".
			String[] paramters = paramStr.substring(splitStrLen).split(split);
			Map<String, String> paramMap = new HashMap<String, String>();
		    for(String str : paramters){
				// Only the text before a second "=" is kept, so "a=b=c" maps a to "b".
				String[] keyValue = str.split("=");
				if(keyValue.length < 2){
					paramMap.put(keyValue[0], "");
				}else{
					paramMap.put(keyValue[0], keyValue[1]);
				}
			}
		    // An absent name gives null here, unlike the "" returned for other misses.
		    return paramMap.get(paramName);
		}else{
			return "";
		}
	}
	
	public static void main(String[] args){
		String rtsp="rtsp://203.0.113.52:554/1901^^^?&amp;startTime=20111018132018&amp;endTime=&amp;areaCode=135";
		System.out.println(getRtspParamter(rtsp,"startTime","&amp;"));
	}
}
