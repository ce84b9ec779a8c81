/*
 * Runs KSYMediaControler against a BackendServer that each test starts on a free port and stops
 * afterwards, with IDFServiceAgentConfig pointed at it. playUrl resolves a resource's address
 * through IDFMsisAgent.getPlayURL and the server. Recorder adds the names of some player callbacks
 * to events, and the tests assert on them. Positions follow the main looper's clock, which idleFor
 * advances. The first test covers start, duration, pause, resume, seek and completion; the second
 * plays after the server has stopped and expects init without start or completion.
 */
package com.galtedex.dvbott.player.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;

import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.vod.PlayURLJson;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetPlayURLParameters;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The player controller playing what the backend stand-in's getPlayURL hands out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KSYMediaControlerTest {

	private BackendServer server;
	private KSYMediaControler controler;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		// Port 0 lets the system pick a free port, which getPort reads back for the config.
		server.start(0);
		// The config is a singleton, so each setUp overwrites the server address left by the
		// previous test.
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		config.setContext(RuntimeEnvironment.getApplication());
		config.setMsisServerAddr("http://127.0.0.1:" + server.getPort() + "/");
		config.addExtranetAuthSet("1");
		controler = new KSYMediaControler(RuntimeEnvironment.getApplication(),
				new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
		controler.setPlayerListener(new Recorder());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls for up to 10 s of real time, idling the main looper and sleeping 5 ms each round so
	 * that network threads can progress. The final assert makes a timeout fail the test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean() && System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(condition.getAsBoolean());
	}

	private String playUrl(String resourceCode) throws InterruptedException {
		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setPlayType(1);
		parameters.setResourceCode(resourceCode);
		parameters.setUserCode("U1001");
		// A one-element array lets the anonymous listener hand the response back to this method.
		final PlayURLJson[] answer = new PlayURLJson[1];
		IDFMsisAgent.getInstance().getPlayURL(parameters, new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				answer[0] = (PlayURLJson) baseJsonBean;
			}
		});
		waitFor(() -> answer[0] != null);
		return answer[0].getPalyURL();
	}

	private static void idleFor(long ms) {
		// Advances the main looper's clock by ms and runs what falls due, so getCurrentPos is
		// measured on this clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void playsPausesSeeksAndCompletes() throws Exception {
		controler.play(playUrl("A002"));
		waitFor(() -> events.contains("start"));
		// 5100 s, so 5,100,000 ms.
		assertEquals(5100 * 1000, controler.getDuration());
		assertTrue(controler.isPalying());

		idleFor(10000);
		// 10 s of looper time gives 10000 ms; after a 5 s pause it is unchanged, and 1 s after
		// resume it is 11000.
		assertEquals(10000, controler.getCurrentPos());
		controler.pause();
		idleFor(5000);
		assertEquals(10000, controler.getCurrentPos());
		controler.resume();
		idleFor(1000);
		assertEquals(11000, controler.getCurrentPos());

		// Seeks to 5,095,000 ms, 5 s before the end. After 1 s only the seek has completed; after
		// 5 more (6 > 5) completion has fired.
		controler.seek(5100 * 1000 - 5000);
		idleFor(1000);
		assertTrue(events.contains("seekComplete"));
		assertFalse(events.contains("completion"));
		idleFor(5000);
		assertTrue(events.contains("completion"));
	}

	@Test
	public void unreachableUrlIsAnErrorNotACompletion() throws Exception {
		String url = playUrl("A002");
		// The URL is fetched first, then the server is stopped, so play is given an address that
		// no longer answers.
		server.stop();
		controler.play(url);
		// One second of real time, advancing the looper 100 ms per round, gives the player a
		// chance to report a start or a completion.
		long end = System.nanoTime() + 1_000_000_000L;
		while (System.nanoTime() < end) {
			idleFor(100);
			Thread.sleep(10);
		}
		assertTrue(events.contains("init"));
		assertFalse(events.contains("start"));
		assertFalse(events.contains("completion"));
	}

	/**
	 * Only start, pause, resume, completion, init and seekComplete are recorded; the other
	 * callbacks do nothing.
	 */
	private class Recorder implements IPlayerListener {
		public void onPlayStart() { events.add("start"); }
		public void onPlayPause() { events.add("pause"); }
		public void onPlayResume() { events.add("resume"); }
		public void onPlayStop() { }
		public void onPlayBack() { }
		public void onPlayCompletion() { events.add("completion"); }
		public void onPlayInit() { events.add("init"); }
		public void onSeek() { }
		public void onSeekComplete() { events.add("seekComplete"); }
		public void onProgress(int msec) { }
		public void onRecordBookMark(int position) { }
		public void onVolume() { }
		public void onSnycStatus() { }
		public void BufferingUpdate(MediaPlayer what, int extra) { }
		public void onControlStop() { }
	}
}
