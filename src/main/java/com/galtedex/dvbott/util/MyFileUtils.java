/*
 * Stores and reloads a user's avatar as a PNG under Contant.ROOT_ADDR, with a file name built from
 * the user name, and copies a bundled asset into a directory on disk. The save and load methods
 * must build the same file name, so a change to the naming pattern in one needs the same change in
 * the other.
 */
package com.galtedex.dvbott.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.galtedex.dvbott.contant.Contant;
import com.galtedex.util.log.IDFLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyFileUtils {
	/**
	 * 保存用户头像到本地
	 * 
	 * @param bmp
	 */
	public static void saveHeadImageToLocal(Bitmap bmp, String userName) {
		File root = new File(Contant.ROOT_ADDR);
		if (!root.mkdirs()) {
			root.mkdirs();
		}
		// Example: user name abc gives abc_user_head_image.png, the same name that
		// getHeadImageFromLocal rebuilds.
		File file = new File(Contant.ROOT_ADDR, userName + "_"
				+ "user_head_image.png");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality of 100 has no effect; the stream is closed here on
			// success and again in finally.
			if (bmp.compress(
					Bitmap.CompressFormat.PNG,
					100, fos)) {
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 从本地读取用户头像
	 * 
	 * @return
	 */
	public static Bitmap getHeadImageFromLocal(String userName) {
		String path = new File(Contant.ROOT_ADDR, userName + "_"
				+ "user_head_image.png").getAbsolutePath();
		// decodeFile returns null when the file is missing or cannot be decoded, so callers must
		// handle a null bitmap.
		Bitmap bmp = BitmapFactory.decodeFile(path);
		return bmp;
	}


	/**
	 * 将assert路径的资源文件, copy到指定目录newPath
	 */
	public static boolean copyAssetFile(Context context, String assetPath,
			String newPath) {
		if (TextUtils.isEmpty(newPath) || TextUtils.isEmpty(assetPath)) {
			return false;
		}

		AssetManager am = context.getAssets();
		InputStream is = null;
		FileOutputStream fos = null;
		boolean result = true;
		try {

			File file = new File(newPath);
			if (!file.exists()) {
				// mkdir creates only the last path level, so the parent of newPath must already
				// exist.
				file.mkdir();
			}

			// The copy keeps the asset's own name inside newPath; e.g. asset a.db copied into
			// directory dir becomes dir/a.db.
			fos = new FileOutputStream(newPath + File.separator + assetPath);
			byte[] buffer = new byte[1024 * 5];
			int length = -1;
			is = am.open(assetPath);

			// Copies in 5 KB chunks until read returns -1 at end of stream.
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			// Any failure, including a missing asset, makes the method return false; the log line
			// below is written either way.
			result = false;
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}

				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				// 关闭失败时忽略
			}
		}

		IDFLog.i("" , "apk copyFile:  " + assetPath + " ,to: " + newPath);

		return result;
	}
	
	
}
