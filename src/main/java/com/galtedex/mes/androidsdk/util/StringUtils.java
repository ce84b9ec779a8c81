/*
 * Returns true for any non-null, non-empty string, so a whitespace-only string counts as not
 * blank.
 */
package com.galtedex.mes.androidsdk.util;

public class StringUtils {
	public static boolean isNotBlank(String src){
		if(src!=null&&src.length()>0){
			return true;
		}
		return false;
	}
}
