/*
 * Joins a directory and a file name through File, with the platform's separator.
 */
package com.galtedex.mes.common.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 合并目录与文件名
	 */
	public static String mergePath(String dir, String fileName) {
		return new File(dir, fileName).getPath();
	}
}
