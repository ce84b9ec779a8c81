/*
 * Gzips text and turns compressed data back into text. compress encodes the string as UTF-8, gzips
 * it and keeps the bytes as a string with one ISO-8859-1 char per byte. uncompress(String) turns
 * those chars back into the same bytes for uncompress(byte[]), which inflates them and decodes
 * UTF-8. The string methods return null for null input or on an IOException, while the byte-array
 * form throws.
 */
package com.galtedex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩/解压工具类. 压缩后的字串以ISO-8859-1逐字节保存, 可原样解压.
 */
public class IDFGZipUtil {

	/**
	 * ISO-8859-1 maps every byte value 0–255 to exactly one char and back, which lets arbitrary
	 * gzip bytes survive a trip through a String; UTF-8 would corrupt them.
	 */
	private static final String BYTE_CHARSET = "ISO-8859-1";
	private static final String TEXT_CHARSET = "UTF-8";

	/**
	 * 压缩字符串
	 */
	public static String compress(String str) {
		if (str == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes(TEXT_CHARSET));
			// Closing first finishes the deflater and writes the gzip trailer; reading out before
			// that gives truncated data that uncompress rejects.
			gzip.close();
			return out.toString(BYTE_CHARSET);
		} catch (IOException e) {
			ILog.print(Log.ERROR, e);
			return null;
		}
	}

	/**
	 * 解压compress得到的字符串
	 */
	public static String uncompress(String str) {
		if (str == null) {
			return null;
		}
		try {
			return uncompress(str.getBytes(BYTE_CHARSET));
		} catch (IOException e) {
			ILog.print(Log.ERROR, e);
			return null;
		}
	}

	/**
	 * 解压GZIP数据为UTF-8文本
	 */
	public static String uncompress(byte[] bytes) throws IOException {
		// The constructor reads the gzip header at once, so input that isn't gzip fails here with
		// an IOException before the loop.
		GZIPInputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		try {
			// read returns -1 at the end of the stream; each chunk of up to 1024 bytes is
			// appended, so output of any size is collected.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			gunzip.close();
		}
		return out.toString(TEXT_CHARSET);
	}
}
