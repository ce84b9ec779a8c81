/*
 * Static helpers over java.io.File that create a directory, build a path one level at a time,
 * delete a tree recursively and rename a directory. Failures are printed to standard output
 * instead of being thrown. main runs each helper on paths under a Windows drive root.
 */
package com.galtedex.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * 创建目录,修改目录名称,创建目录结构
 */
public class IDFDirUtil {

	/**
	 * 检测目录是否存在，若不存在，则创建
	 * 
	 * @param dirstr
	 * @return boolean
	 */
	public static boolean newDir(String dirstr) {
		File file = new File(dirstr);
		// exists() is also true for a plain file, so a file at that path counts as success;
		// otherwise mkdirs creates any missing parents and its result is returned.
		if (file.exists()) {
			return true;
		} else {
			if (file.mkdirs()) {
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * 创建目录结构
	 * 
	 * @param dirstr
	 */
	public static void createMultilevelDir(String dirstr) {
		try {
			// For an absolute Unix path such as /a/b/c the tokens are a, b, c: path2 starts as /a/
			// and the loop creates /a/b/, then /a/b/c/, so the first level is not created by this
			// loop. A null or empty path throws before the loop and is caught below.
			StringTokenizer st = new StringTokenizer(dirstr, File.separator);
			String path1 = (dirstr.startsWith(File.separator) ? File.separator : "")
					+ st.nextToken() + File.separator;
			String path2 = path1;
			while (st.hasMoreTokens()) {
				path1 = st.nextToken() + File.separator;
				path2 += path1;
				File inbox = new File(path2);
				// mkdir makes a single level, which is enough because each earlier level was
				// handled on a previous pass; its result is ignored.
				if (!inbox.exists())
					inbox.mkdir();
			}
		} catch (Exception e) {
			System.out.println("目录创建失败" + e);
			e.printStackTrace();
		}
	}

	/***
	 * 递归删除目录下的所有文件及子目录下所有文件
	 * 
	 * @param filePath
	 * */
	public static void deleteAll(String filePath) {
		// 为空则 不处理
		if (filePath == null) {
			System.out.println("目录为空");
			return;
		}
		File file = new File(filePath);
		try {
			if (file.exists()) {
				// A file is deleted directly. A directory has its children removed first, because
				// File.delete does not remove a non-empty directory.
				if (file.isFile()) {
					file.delete();
				} else {
					// If listFiles returns null, the loop throws and the catch below prints the
					// error, leaving the directory in place.
					File[] files = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteAll(files[i].getAbsolutePath());
					}
					file.delete();
				}
			}
		} catch (Exception e) {
			System.out.println("文件/目录 删除失败" + e);
			e.printStackTrace();
		}
	}

	/**
	 * 目录重命名,若新名称的目录存在，则不进行任何操作
	 * 
	 * @param oldPath
	 *            原目录路径
	 * @param newPath
	 *            新目录路径
	 */
	public static void renameDir(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		try {
			// renameTo reports failure by returning false rather than throwing; the outcome is
			// only printed.
			boolean b = oldFile.renameTo(newFile);
			if (!b) {
				System.out.println("重命名失败");
			} else {
				System.out.println("重命名成功");
			}

		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Demo calls on drive C paths: create, build two trees, rename one, rebuild it, then delete
	 * the other.
	 */
	public static void main(String[] args) {
		// C:\test
		// 目录创建与重命名
		newDir("c:" + File.separator + "test2" + File.separator + "newDir");
		createMultilevelDir("c:" + File.separator + "test" + File.separator
				+ "dirUtil");
		createMultilevelDir("c:" + File.separator + "test" + File.separator
				+ "dirUtil2");
		renameDir("c:" + File.separator + "test" + File.separator + "dirUtil2",
				"c:" + File.separator + "test" + File.separator + "dirUtil222");
		//创建 文件目录
		createMultilevelDir("c:" + File.separator + "test" + File.separator
				+ "dirUtil2");
		// 删除文件
		deleteAll("c:" + File.separator + "test" + File.separator + "dirUtil");
	}
}
