/*
 * Rebuilds a new APK by applying a BSDIFF40 patch to an old file, with both read fully into
 * memory. patch checks the 32-byte header and opens the three bzip2 blocks that follow it:
 * control, diff and extra. It then replays the control triples to fill the new bytes and writes
 * them out in one go. backupApplication can supply the old file by copying the installed APK of a
 * package. Failures are logged rather than thrown.
 */
package com.galtedex.dvbott.appupgrade.patch;

import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.util.log.IDFLog;

import org.apache.tools.bzip2.CBZip2InputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Incremental upgrade: rebuilds a new APK from the installed one and a bsdiff (BSDIFF40) patch.
 */
public class PatchUtils {
	private static final String TAG = "PatchUtils";

	/** Copies the installed APK of the package to destApkPath. */
	public static void backupApplication(String packageName, String destApkPath) {
		try {
			String sourceDir = IDFServiceAgentConfig.getInstance().getContext().getPackageManager()
					.getApplicationInfo(packageName, 0).sourceDir;
			InputStream in = new FileInputStream(sourceDir);
			OutputStream out = new FileOutputStream(destApkPath);
			byte[] buf = new byte[8192];
			int n;
			// Copies until read returns -1 at the end of the file.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			IDFLog.e(TAG, "backup failed: " + e);
		}
	}

	/**
	 * 合成新apk
	 * @return 0 成功, -1 失败
	 */
	public static int patch(String oldApkPath, String newApkPath, String patchPath) {
		try {
			byte[] old = readAll(new FileInputStream(oldApkPath));
			byte[] patch = readAll(new FileInputStream(patchPath));
			// Header layout: 8 bytes of magic, then the control block length, the diff block
			// length and the new file size, each an 8-byte offtin number.
			if (patch.length < 32 || !new String(patch, 0, 8, "US-ASCII").equals("BSDIFF40")) {
				return -1;
			}
			int ctrlLen = (int) offtin(patch, 8);
			int diffLen = (int) offtin(patch, 16);
			int newSize = (int) offtin(patch, 24);
			DataInputStream ctrl = block(patch, 32);
			DataInputStream diff = block(patch, 32 + ctrlLen);
			DataInputStream extra = block(patch, 32 + ctrlLen + diffLen);
			byte[] neu = new byte[newSize];
			byte[] triple = new byte[24];
			int oldPos = 0, newPos = 0;
			while (newPos < newSize) {
				ctrl.readFully(triple);
				int add = (int) offtin(triple, 0), copy = (int) offtin(triple, 8);
				// Each triple first adds add bytes: diff bytes are summed with the old bytes at
				// oldPos, and old positions outside the old file add nothing.
				diff.readFully(neu, newPos, add);
				for (int i = 0; i < add; i++) {
					if (oldPos + i >= 0 && oldPos + i < old.length) {
						neu[newPos + i] += old[oldPos + i];
					}
				}
				newPos += add;
				oldPos += add;
				// Next, copy bytes come unchanged from the extra block, and the third number moves
				// oldPos, possibly backwards.
				extra.readFully(neu, newPos, copy);
				newPos += copy;
				oldPos += (int) offtin(triple, 16);
			}
			OutputStream out = new FileOutputStream(new File(newApkPath));
			out.write(neu);
			out.close();
			return 0;
		} catch (Exception e) {
			IDFLog.e(TAG, "patch failed: " + e);
			return -1;
		}
	}

	/** a bzip2 block; the stream reader expects the bytes after the "BZ" magic */
	private static DataInputStream block(byte[] patch, int offset) throws IOException {
		InputStream in = new ByteArrayInputStream(patch, offset + 2, patch.length - offset - 2);
		return new DataInputStream(new CBZip2InputStream(in));
	}

	/** 8-byte little-endian sign-magnitude number */
	private static long offtin(byte[] b, int pos) {
		// Example: bytes 05 01 00 00 00 00 00 80 give y = 1*256 + 5 = 261; the top bit of the last
		// byte is set, so the result is -261.
		long y = b[pos + 7] & 0x7F;
		for (int i = 6; i >= 0; i--) {
			y = y * 256 + (b[pos + i] & 0xFF);
		}
		return (b[pos + 7] & 0x80) != 0 ? -y : y;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
