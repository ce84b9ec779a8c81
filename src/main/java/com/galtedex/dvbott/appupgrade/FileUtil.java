/*
 * True only when the path is non-null and names an existing directory.
 */
package com.galtedex.dvbott.appupgrade;

import java.io.File;

public class FileUtil {
	public static boolean isFolderExist(String path) {
		return path != null && new File(path).isDirectory();
	}
}
