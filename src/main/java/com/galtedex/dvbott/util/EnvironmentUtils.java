/*
 * Reads block-level space figures for three Android storage areas (external storage, the data
 * directory and the system root) by wrapping each path in a StatFs, logging total and available
 * size in KB, and returning the StatFs so the caller can query it further. The three methods are
 * independent and share no state.
 */
package com.galtedex.dvbott.util;

import android.os.Environment;
import android.os.StatFs;

import com.galtedex.util.log.IDFLog;

import java.io.File;

public class EnvironmentUtils {
	
	public EnvironmentUtils(){

	}
	
	/**
	 * 获取SDCARD的存储空间信息。
	 */
	public static StatFs readSDCardStorage(){
		// Stays null unless external storage reports exactly MEDIA_MOUNTED, so callers must
		// null-check the result when the card is absent, unmounted or mounted read-only.
		StatFs statfs = null;
		
		//获得外部存储介质的状态
		String sdcardStatus = Environment.getExternalStorageState();
		
		//当前存储介质是可用的
		if(Environment.MEDIA_MOUNTED.equals(sdcardStatus)){
			
			//得到外部存储目录
			File pathFile = Environment.getExternalStorageDirectory();
			
			//指定一个路径，来读取SDCARD卡的空间信息
			statfs = new StatFs(pathFile.getPath());
			
			//获取block的大小
			long blocSize = statfs.getBlockSize();
			
			//获取有多少个block
			long totalBlocks = statfs.getBlockCount();
			
			//获取有多少个可用的block
			long availableBlocks = statfs.getAvailableBlocks();
			
			// Sizes are block size times block count, integer-divided by 1024; e.g. 4096-byte
			// blocks × 1,000,000 blocks is 4,096,000,000 bytes, logged as 4000000KB.
			IDFLog.d("", "block大小:"+blocSize+",block数目:"+totalBlocks+",总大小:"+blocSize*totalBlocks/1024+"KB");
			IDFLog.d("", "可用的block数目：:"+availableBlocks+",剩余空间:"+availableBlocks*blocSize/1024+"KB");
		}
		
		return statfs;
	}


	/**
	 * 获取DATA的存储空间信息。
	 */
	public static StatFs readDataDirectory(){
		// No mount check is made here: the data directory is always queried, so the StatFs is
		// returned directly.
		StatFs statfs = null;
		
		//得到data目录
		File pathFile = Environment.getDataDirectory();
			
		//指定一个路径，来读取data目录的空间信息
		statfs = new StatFs(pathFile.getPath());
			
		//获取block的大小
		long blocSize = statfs.getBlockSize();
			
		//获取有多少个block
		long totalBlocks = statfs.getBlockCount();
			
		//获取有多少个可用的block
		long availableBlocks = statfs.getAvailableBlocks();

		IDFLog.d("", "block大小:"+blocSize+",block数目:"+totalBlocks+",总大小:"+blocSize*totalBlocks/1024+"KB");
		IDFLog.d("", "可用的block数目：:"+availableBlocks+",可用大小:"+availableBlocks*blocSize/1024+"KB");
		return statfs;
	}


	/**
	 * 获取System的存储空间信息。
	 */
	public static StatFs readSystemStorage(){
		// Queries the filesystem that holds the system root directory, using the same KB
		// arithmetic for logging as the other two methods.
		StatFs statfs = null;
		
		//得到系统根目录
		File pathFile = Environment.getRootDirectory();
			
		//指定一个路径，来读取系统目录的空间信息
		statfs = new StatFs(pathFile.getPath());
			
		//获取block的大小
		long blocSize = statfs.getBlockSize();
			
		//获取有多少个block
		long totalBlocks = statfs.getBlockCount();
			
		//获取有多少个可用的block
		long availableBlocks = statfs.getAvailableBlocks();

		IDFLog.d("", "block大小:"+blocSize+",block数目:"+totalBlocks+",总大小:"+blocSize*totalBlocks/1024+"KB");
		IDFLog.d("", "可用的block数目：:"+availableBlocks+",可用大小:"+availableBlocks*blocSize/1024+"KB");
		return statfs;
	}
}
