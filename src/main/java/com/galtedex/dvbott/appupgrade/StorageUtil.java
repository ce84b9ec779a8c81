package com.galtedex.dvbott.appupgrade;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 *<p>Description:检查存储空间 </p>
 */
public class StorageUtil {

/**
 *<p>Description:Check the application has SDCard</p>
 */
	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	/**
	 * 检查文件夹是否存在且可用空间足够升级
	 * @param path  文件夹路径
	 * @param count 大小
	 * @return  true 有效，false 无效
	 */
	public static boolean isEnoughCacheForUpgrade(String path, long count) {
		// The folder must exist and have at least count bytes free. path is resolved under the
		// public external storage root.
		return FileUtil.isFolderExist(path) && getUsableSpace(Environment.getExternalStoragePublicDirectory(path)) >= count;
	}

	/**
	 * 
	 * @param path  目录
	 * @return 可用容量
	 */
	@SuppressLint("NewApi")
	public static long getUsableSpace(File path) {
		long count = 0;
		// File.getUsableSpace exists from API 9; older versions fall back to StatFs.
		if (Build.VERSION.SDK_INT >= 9) {
			return  path.getUsableSpace();

		} else {
			StatFs stats = new StatFs(path.getPath());
			// Both factors are cast to long before multiplying. For example, 4096 × 1,000,000
			// blocks would overflow int.
			count = (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
		}
		return count;
	}
}
