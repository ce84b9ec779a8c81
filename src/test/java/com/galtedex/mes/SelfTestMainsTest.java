/*
 * Runs the main methods of ReceiveHandler and UdpClientManager with their output captured, then
 * zips a one-file folder entry and unzips it to check that the content survives.
 */
package com.galtedex.mes;

import static org.junit.Assert.assertEquals;

import com.galtedex.mes.androidsdk.receive.ReceiveHandler;
import com.galtedex.mes.androidsdk.udp.UdpClientManager;
import com.galtedex.mes.common.util.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelfTestMainsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainsRunAndZipRoundTrips() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Both mains print to System.out, which is swapped for a buffer and restored in finally
		// even if a main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			ReceiveHandler.main(new String[0]);
			UdpClientManager.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The two mains together print only "0", ignoring surrounding whitespace.
		assertEquals("0", printed.toString().trim());

		File text = folder.newFile("101.txt");
		Files.write(text.toPath(), "101".getBytes());
		File zip = new File(folder.getRoot(), "101.zip");
		ZipUtil.zip(text.getPath(), zip.getPath());
		File dest = folder.newFolder("out");
		// Unzipped into a separate folder so the check reads the extracted copy, not the original
		// file.
		ZipUtil.unZip(zip.getPath(), dest.getPath());
		assertEquals("101", new String(Files.readAllBytes(new File(dest, "101.txt").toPath())));
	}
}
