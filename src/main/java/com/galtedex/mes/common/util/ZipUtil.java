/*
 * Compresses a file or directory into a zip and extracts an archive by running Ant's Zip and
 * Expand tasks, each under a new Project.
 */
package com.galtedex.mes.common.util;

import java.io.File;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.FileSet;

/**
 * ZIP的Utility
 * <br/><b>文件名：</b>ZipUtil.java
 */
public class ZipUtil {

	/**
	 * zip压缩文件
	 * @param src	待压缩文件（包括目录）
	 * @param dest	生成的压缩文件
	 */
	public static final void zip(String src, String dest) {
		File f = new File(src);
		if(!f.exists()){
			throw new RuntimeException(src + " don't exist！");
		}
		Project prj = new Project();
		FileSet fileSet = new FileSet();
		fileSet.setProject(prj);
		// A directory's contents are added relative to it, so the directory itself is not an
		// entry; a single file becomes one entry.
		if (f.isDirectory()) {
			fileSet.setDir(f);
		} else {
			fileSet.setFile(f);
		}
		Zip zip = new Zip();
		zip.setProject(prj);
		zip.setDestFile(new File(dest));
		zip.addFileset(fileSet);
		zip.execute();

	}

	/**
	 * 解压缩文件
	 * @param src	待解压的压缩文件
	 * @param dest	解压缩路径
	 */
	public static final void unZip(String src, String dest) {

		Expand expand = new Expand();
		expand.setProject(new Project());
		expand.setSrc(new File(src));
		// Existing files under dest are replaced by extracted ones.
		expand.setOverwrite(true);
		expand.setDest(new File(dest));
		expand.execute();
	}
	
	public static void main(String[] args){
		ZipUtil.zip("e:/101.txt", "e:/101.zip");
	}

}
