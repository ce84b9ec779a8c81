package com.galtedex.dvbott;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtedex.dvbott.util.PreferencesHelper;
import com.galtedex.util.IDFSerializable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;
import stb.SetTopBoxPeer;

/**
 * The backend stand-in for the screen tests, on a free loopback port for each test class that extends this,
 * and the app (MyApplication) pointed at it through its own "serverAddr" setting.
 */
public class Backend {
	public static BackendServer server;

	public static class App extends MyApplication {
		@Override
		public void onCreate() {
			PreferencesHelper serverAddr = new PreferencesHelper(this, "serverAddr");
			serverAddr.setValue("msisServerAddr", "http://127.0.0.1:" + server.getPort() + "/");
			serverAddr.setValue("userCenterServerAddr", "http://127.0.0.1:" + server.getPort() + "/");
			super.onCreate();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		loopbackConfig();
		server = new BackendServer();
		server.start(0);
	}

	/**
	 * The link's config, every host on loopback (as README says), at both paths the app reads: the default one
	 * (the first Client) and the one the login's MES set-up reads.
	 */
	private static void loopbackConfig() throws Exception {
		for (String dir : new String[] { "/mnt/sdcard/aidufei", "/mnt/sdcard/galtedex" }) {
			new File(dir).mkdirs();
			IDFSerializable.writeObject(SetTopBoxPeer.loopbackConfig(), dir + "/config.data");
		}
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** Lets the main looper deliver answers until done holds (at most 8 s). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Lets the app's clock run (the stand-in player's position follows it) until done holds, at most 15 s of real time. */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The stand-in's own list of a kind (assets, catalogs ...), to give a test more data. */
	public static JsonArray data(String kind) throws Exception {
		Field data = BackendServer.class.getDeclaredField("data");
		data.setAccessible(true);
		return ((JsonObject) data.get(server)).getAsJsonArray(kind);
	}
}
