/*
 * Opens the ShareSDK one-key share dialog with a fixed title, text and download link, plus the app
 * icon. The link depends on whether the package type's value contains "pad". The icon is copied
 * from assets into the cache directory, and its path is kept in a static field so later shares
 * reuse the file while it still exists.
 */
package com.galtedex.dvbott.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.ott.phone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 分享
 */
public class ShareSdkHelper {
	
	private static final String IMG_NAME_STRING = "ic_launcher.png";
	/**
	 * Absolute path of the copied icon; null before the first copy and after a failed one.
	 */
	private static String path = null;
	
	public static void showShare(Context mContext) {
		// ShareSDK is initialised on every call before the OnekeyShare is built.
		ShareSDK.initSDK(mContext);
	    OnekeyShare oks = new OnekeyShare();
	    //关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// title标题
		oks.setTitle(mContext.getString(R.string.share));
		// titleUrl是标题的网络链接
		String url = getShareUrl();
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText("我正在使用多屏看客户端看视频，你也来试试吧");
		// imagePath是图片的本地路径
		oks.setImagePath(loadFile(mContext));
		oks.setUrl(url);
		// comment是我对这条分享的评论
		oks.setComment("我正在使用多屏看客户端看视频，你也来试试吧");
		// site是分享此内容的网站
		oks.setSite(url);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);
		// 启动分享GUI
		oks.show(mContext);
	}
	
	private static String getShareUrl() {
		String url = null;
		// Pad package types get the web download page and all others the phone page; the match is
		// a case-sensitive substring test on getValue().
		if(MyApplication.packageType.getValue().contains("pad")) {
			url = "http://203.0.113.10:8080/stbView/download/index_web.html";
		} else {
			url = "http://203.0.113.10:8080/stbView/download/index_phone.html";
		}
		return url;
	}
	private static String loadFile(Context mContext) {
		// Copies again when no path is cached or the cached file is gone, e.g. after the cache
		// directory has been cleared.
		if(StringUtils.isEmpty(path) || !new File(path).exists()) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = mContext.getAssets().open(IMG_NAME_STRING);
				File file = new File(
						mContext.getCacheDir().getAbsolutePath()
						+ File.separator
						+ IMG_NAME_STRING);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8*1024];
				int len = 0;
				while((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				
				out.flush();
				// The path is stored only after the whole copy and flush succeed.
				path = file.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
				// After a failed copy, setImagePath receives null and the next share retries the
				// copy.
				path = null;
			} finally {
				try {
					if(in != null) {
						in.close();
					}
					
					if(out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}
}
