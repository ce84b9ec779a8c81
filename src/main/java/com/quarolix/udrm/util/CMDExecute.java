/*
 * Runs one external command at a time per instance, with stderr merged into stdout, and returns
 * everything it printed as one string once the process closes its output.
 */
package com.quarolix.udrm.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command in a working folder and returns what it prints.
 */
public class CMDExecute {

	public synchronized String run(String[] args, String workdir) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(args);
		if (workdir != null) {
			builder.directory(new File(workdir));
		}
		builder.redirectErrorStream(true);
		Process process = builder.start();
		// Closing stdin at once lets a command that reads input see end of input instead of
		// waiting.
		process.getOutputStream().close();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			process.destroy();
		}
		return out.toString();
	}
}
