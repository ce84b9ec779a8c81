/*
 * Loads images from URLs into ImageViews through an in-memory soft-reference cache, a pool of
 * three download threads and a disk directory, and keeps one larger background image as a named
 * file. The load methods show a cached bitmap or a placeholder, then call queueJob. Its worker
 * downloads, optionally scales, caches and writes the image, and its Handler posts the result to
 * the view only if the view still maps to that URL. loadBitmapVersion and queueHomePageJob refresh
 * the homepage.pic file, guided by a version string kept in preferences, and LoadLocalCacheImage
 * reads that file back.
 */
package com.galtedex.dvbott.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single enum constant gives one process-wide instance, built when the enum class is first
 * used.
 */
public enum BitmapManager {
	INSTANCE;

	/**
	 * Keys are URLs and values are soft references, so the runtime may clear a bitmap under memory
	 * pressure and the entry then yields null.
	 */
	private final Map<String, SoftReference<Bitmap>> cache;
	/**
	 * Three fixed threads: at most three downloads run at once and later jobs wait in the queue.
	 */
	private final ExecutorService pool;
	/**
	 * Holds the latest URL requested for each view; weak keys let views that are no longer
	 * referenced drop out, and queueJob's Handler checks this map so an older download cannot
	 * overwrite a newer request on the same view.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Stays null when external storage is not mounted at construction, and then the disk reads and
	 * writes below are skipped.
	 */
	private File cacheDir = null;

	/**
	 * Target sizes passed to downloadBitmap: 50x50 for head icons, 194x116 for live images and
	 * 180x278 for VOD images.
	 */
	private static final int HEAD_ICON_W = 50;
	private static final int HEAD_ICON_H = 50;
	private static final int LIVE_W = 194;
	private static final int LIVE_H = 116;
	private static final int VOD_W = 180;
	private static final int VOD_H = 278;
	private static final String TAG = "BitmapManager";
	/**
	 * Last result handed to the homepage Handler; being static, it is shared by all homepage jobs.
	 */
	private static Bitmap bitmap = null;

	BitmapManager() {
		cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		pool = Executors.newFixedThreadPool(3);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The directory lives under Contant.ROOT_ADDR; mkdirs also creates missing parent
			// directories.
			cacheDir = new File(Contant.ROOT_ADDR + ".imgCache");
			if (!cacheDir.exists() || !cacheDir.isDirectory()) {
				cacheDir.mkdirs();
			}
		}
	}

	/**
	 * Returns null both when the URL was never cached and when its soft reference has been
	 * cleared.
	 */
	public Bitmap getBitmapFromCache(String url) {
		if (cache.containsKey(url)) {
			return cache.get(url).get();
		}

		return null;
	}

	public void recycleBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		if (cache.containsKey(url)) {
			SoftReference<Bitmap> sRef = cache.get(url);
			Bitmap bmp = sRef.get();
			// If the reference was already cleared or the bitmap already recycled, the entry is
			// left in the map.
			if (bmp != null && (!bmp.isRecycled())) {
				try {
					cache.remove(url);
					bmp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @param url
	 * @param imageView
	 * @param defaultIcon
	 */
	public void loadBitmap(String url, final ImageView imageView,
			int defaultIcon) {
		if (imageView == null) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.default_poster);
			return;
		}

		// setTag and the imageViews map both record the URL, but only the map is consulted when
		// the download returns.
		imageView.setTag(url);
		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);

		if (bitmap != null && !bitmap.isRecycled()) {
			IDFLog.d("loaded from cache: " + url);
			// Clearing the background removes a placeholder left on this view by an earlier cache
			// miss.
			imageView.setBackgroundResource(0);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(defaultIcon);
			// url is known non-empty here; width and height of 0 keep the downloaded image at its
			// decoded size.
			if (!TextUtils.isEmpty(url)) {
				queueJob(url, imageView, 0, 0);
			}
		}
	}

	/**
	 * 加载大的背景图
	 * 
	 * @param url
	 * @param imageView
	 * @param defaultIcon
	 */
	public void loadBitmapVersion(String url, String homePageVersion,
			final ImageView imageView, int defaultIcon) {
		if (imageView == null) {
			return;
		}
		PreferencesHelper mPreferencesHelper = 
			new PreferencesHelper(MyApplication.mContext, 
					"vodSysDefaultConfig");
		// The stored file is shown first, so the screen has a background before any network
		// request.
		Drawable bitMap = LoadLocalCacheImage("homepage.pic");// 加载缓存 已启动就看到背景图
		if (bitMap != null) {
			imageView.setImageDrawable(null);
			imageView.setImageDrawable(bitMap);
		} else {
			imageView.setImageDrawable(null);// 加载缓存出现错误 就清空历史残留
			imageView.setBackgroundResource(R.drawable.default_page);// 缺省背景
		}
		// 以下为更新判断
		if (TextUtils.isEmpty(url)) {
			// 将存储的url清空 防止无网络去拉取图片
			mPreferencesHelper.setValue("homepageVersion", "");
			mPreferencesHelper.setValue("homepageUrl", "");
			return;
		}

		if (bitMap != null) {
			String holder = mPreferencesHelper.getValue("homepageVersion");
			// A new version string, or none stored yet, triggers a refresh: the new URL and
			// version are recorded, the old file is deleted and a 720x1280 download is queued. If
			// that download fails, the next call finds no file and downloads again.
			if (holder == null || !holder.equals(homePageVersion)) {
				mPreferencesHelper.setValue("homepageUrl", url);
				mPreferencesHelper.setValue("homepageVersion", homePageVersion);
				File f = new File(cacheDir.getPath() + "/" + "homepage.pic"); // 删除原有图片
				if (f.exists()) {
					f.delete();
				}
				queueHomePageJob(url, 720, 1280);
			}
		} else {
			// With no file on disk, the download is queued whatever version is stored.
			mPreferencesHelper.setValue("homepageUrl", url);
			mPreferencesHelper.setValue("homepageVersion", homePageVersion);
			queueHomePageJob(url, 720, 1280);
		}

	}
	
	/**
	 * 加载大的背景图
	 * 
	 * @param imageView
	 * @param defaultIcon
	 */
	public void loadBitmapNoConnectVersion(final CustormImageView imageView, int defaultIcon) {
		if (imageView == null) {
			return;
		}
		
		// Same display logic as loadBitmapVersion, without touching preferences or the network.
		Drawable bitMap = LoadLocalCacheImage("homepage.pic");
		if(bitMap != null){
			imageView.setImageDrawable(null);
			imageView.setImageDrawable(bitMap);
		}else{
			imageView.setImageDrawable(null);
			imageView.setBackgroundResource(R.drawable.default_page);
		}
	}

	public void loadVodBitmap(String url, final ImageView imageView) {
		if (imageView == null) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.default_poster);
			return;
		}

		imageView.setTag(url);
		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);

		if (bitmap != null && !bitmap.isRecycled()) {
			IDFLog.d("loaded from cache: " + url);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.default_poster);
			queueJob(url, imageView, VOD_W, VOD_H);
		}
	}

	public void loadHeadBitmap(String url, final ImageView imageView) {
		if (imageView == null) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.default_poster);
			return;
		}

		imageView.setTag(url);
		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);

		if (bitmap != null && !bitmap.isRecycled()) {
			IDFLog.d("loaded from cache: " + url);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(null);
			// Head images use a border drawable as their placeholder instead of the default
			// poster.
			imageView.setBackgroundResource(R.drawable.poster_border);
			queueJob(url, imageView, HEAD_ICON_W, HEAD_ICON_H);
		}
	}

	public void loadLiveBitmap(String url, final ImageView imageView) {
		if (imageView == null) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.default_poster);
			return;
		}

		imageView.setTag(url);
		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);

		if (bitmap != null && !bitmap.isRecycled()) {
			IDFLog.d("Item loaded from cache: " + url);

			try {
				imageView.setImageBitmap(bitmap);
			} catch (Exception ex) {
				String ss = ex.toString();
				IDFLog.e("adadfa", ss);
			}

		} else {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.live_default_poster);
			queueJob(url, imageView, LIVE_W, LIVE_H);
		}
	}

	public void loadBitmap(String url, final ImageView imageView, int width,
			int height, int defaultIcon) {
		if (imageView == null) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.default_poster);
			return;
		}

		imageView.setTag(url);
		imageViews.put(imageView, url);

		Bitmap bitmap = getBitmapFromCache(url);

		if (bitmap != null && !bitmap.isRecycled()) {
			IDFLog.d("Item loaded from cache: " + url);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(defaultIcon);
			// width and height come from the caller, and either being 0 skips scaling.
			queueJob(url, imageView, width, height);
		}
	}

	public void queueJob(final String url, final ImageView imageView,
			final int width, final int height) {

		// The no-argument Handler binds to the Looper of the calling thread, so queueJob must be
		// called on a thread with a Looper, normally the UI thread, where the view is then
		// updated.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String tag = imageViews.get(imageView);
				// Drops the result if the view has since been asked for another URL; for example,
				// a recycled list row that moved from URL A to URL B ignores A's late bitmap.
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						imageView.setBackgroundDrawable(null);
						imageView.setBackgroundResource(0);
						imageView.setImageBitmap((Bitmap) msg.obj);
					} else {
						// On a failed download the image is cleared and the placeholder background
						// set by the loader stays.
						imageView.setImageBitmap(null);
						IDFLog.d("fail " + url);
					}
				}
			}
		};

		pool.submit(new Runnable() {
			public void run() {
				final Bitmap bmp = downloadBitmap(url, width, height);
				final Message message = Message.obtain();
				message.obj = bmp;
				IDFLog.d("Item downloaded: " + url);

				// The Message carries the bitmap, or null on failure, from the pool thread to the
				// Handler.
				handler.sendMessage(message);
			}
		});
	}

	public void queueHomePageJob(final String url, final int width, final int height) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs on the caller's thread. A null result from a failed download is rejected by
				// writeNamedFile.
				bitmap = (Bitmap) msg.obj;
				writeNamedFile("homepage.pic", bitmap);// 写文件
			}
		};

		pool.submit(new Runnable() {
			public void run() {
				// Fetches and scales only: nothing is put in the memory cache, and the file is
				// written later by the Handler.
				final Bitmap bmp = downloadBitmapVersion(url, width, height);
				final android.os.Message message = android.os.Message
						.obtain();
				message.obj = bmp;

				IDFLog.d("Item downloaded: " + url);
				handler.sendMessage(message);
			}
		});
	}

	private Bitmap downloadBitmap(String url, int width, int height) {
		Bitmap bitmap = null;
		try {
			URL imageUrl = new URL(url);
			URLConnection conn;
			conn = imageUrl.openConnection();
			InputStream is = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}

			// Scaling applies only when both sizes are non-zero; for example, a VOD poster becomes
			// 180x278 whatever its source size.
			if (width != 0 && height != 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}

			// The possibly scaled bitmap is cached and written to disk before being returned, so
			// the next load of this URL can be served from memory.
			cache.put(url, new SoftReference<Bitmap>(bitmap));

			writeToFile(url, bitmap);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Each of these failures returns null, which the Handler treats as a failed load.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}

		return bitmap;
	}

	private Bitmap downloadBitmapVersion(String url, int width, int height) {
		Bitmap bitMap = null;
		try {
			URL imageUrl = new URL(url);
			URLConnection conn;
			conn = imageUrl.openConnection();
			InputStream is = conn.getInputStream();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}

			// The result is assigned only when both sizes are non-zero; queueHomePageJob is called
			// here with 720 and 1280.
			if (width != 0 && height != 0) {
				bitMap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null after any caught exception or error.
		return bitMap;
	}

	private Drawable LoadLocalCacheImage(String imageURL) {
		if (cacheDir != null) {
			String bitmapName = imageURL;
			try {
				// Scans the listing for an exact file-name match before decoding, and returns null
				// if the directory has no such file or cannot be listed.
				File[] values = cacheDir.listFiles();
				if (values != null) {
					int index = 0;
					for (index = 0; index < values.length; index++) {
						if (bitmapName.equals(values[index].getName()))
							break;
					}
					if (index < values.length) {
						try {
							String LocalPath = cacheDir.getPath() + "/"
									+ bitmapName;
							// createFromPath decodes the whole file into a drawable; an
							// OutOfMemoryError or any other exception ends in the null return.
							Drawable BitMap = Drawable.createFromPath(LocalPath);
							return BitMap;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		return null;
	}

	/**
	 * 将图片写入本地缓存
	 * 
	 * @param fileName
	 * @param bitmap
	 */
	private void writeNamedFile(String fileName, Bitmap bitmap) {
		// A null or recycled bitmap, such as the result of a failed homepage download, is skipped
		// without touching the existing file.
		if (cacheDir == null || bitmap == null || bitmap.isRecycled()) {
			IDFLog.d(TAG, "write File error");
			return;
		}

		if (!cacheDir.exists() || !cacheDir.isDirectory()) {
			cacheDir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			File imageFile = new File(cacheDir.getPath() + "/" + fileName);
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					IDFLog.e(TAG, "writeToFile failed!");
				}
			}

			// FileOutputStream truncates the file, so the new image replaces the earlier content.
			fos = new FileOutputStream(imageFile);
			if (bitmap != null && !bitmap.isRecycled()) {
				// Always stored as PNG, whatever the file name suggests.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				IDFLog.d(TAG, "writeToFile OK");
				fos.close();
			} else {
				IDFLog.d("writeToFile222");
			}
		} catch (FileNotFoundException ex) {
			IDFLog.e(TAG, "FileNotFoundException:" + ex.toString());
		} catch (IOException ex) {
			IDFLog.e(TAG, "IOException:" + ex.toString());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					IDFLog.e("IOException");
				}
			}
		}
	}

	private void writeToFile(String imageURL, Bitmap bitmap) {
		if (cacheDir == null || bitmap == null || bitmap.isRecycled()) {
			IDFLog.d(TAG, "write File error");
			return;
		}

		if (!cacheDir.exists() || !cacheDir.isDirectory()) {
			cacheDir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			// The file name is the part after the last slash, so a URL ending in /posters/p1.jpg
			// writes p1.jpg and two URLs with the same last segment share one file. A URL without
			// a slash uses the whole string.
			String subImageName = imageURL.substring((imageURL
					.lastIndexOf("/") + 1));
			File imageFile = new File(cacheDir.getPath() + "/" + subImageName);
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					IDFLog.e(TAG, "writeToFile failed!");
				}
			}

			fos = new FileOutputStream(imageFile);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				IDFLog.d(TAG, "writeToFile OK");
				fos.close();
			} else {
				IDFLog.d(TAG, "bitmap == null");
			}
		} catch (FileNotFoundException ex) {
			IDFLog.e(TAG, "FileNotFoundException:" + ex.toString());
		} catch (IOException ex) {
			IDFLog.e(TAG, "IOException:" + ex.toString());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					IDFLog.e(TAG, "IOException");
				}
			}
		}
	}

	public void deletePagePic() {
		if (cacheDir == null) {
			return;
		}
		// Removes the background file, so the next loadBitmapVersion call shows the default page
		// and, given a URL, downloads again.
		File deletpagepic = new File(cacheDir.getPath() + "/" + "homepage.pic");
		if (deletpagepic.exists()) {
			deletpagepic.delete();
		}

	}

}
