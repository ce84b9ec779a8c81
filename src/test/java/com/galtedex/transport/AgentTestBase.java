package com.galtedex.transport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.util.IDFError;

import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The agents against the backend stand-in, started on a free loopback port, with the transport
 * configured as MyApplication.idfConfig configures it (zip on, play types 1-4, the sqlite cache of
 * the seven cached URLs).
 */
abstract class AgentTestBase {

	BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer();
		server.start(0);
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		config.setContext(RuntimeEnvironment.getApplication());
		config.setMsisServerAddr("http://127.0.0.1:" + server.getPort() + "/");
		config.setUserCenterServerAddr("http://127.0.0.1:" + server.getPort() + "/");
		config.setZip(true);
		for (String playType : new String[] { "1", "2", "3", "4" }) {
			config.addExtranetAuthSet(playType);
		}
		config.setSqLiteDatabase(SQLiteDatabase.create(null));
		for (String url : new String[] { "userCenter/queryUserInfo", "msis/getRecommendResource", "msis/getAssetDetail",
				"msis/getCatalog", "msis/getAssetList", "msis/getPram", "msis/getChannels" }) {
			config.addCacheUrls(url);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** What a call handed its listener. */
	static class Outcome extends RequestListener {
		BaseJsonBean bean;
		IDFError error;
		boolean done;

		@Override
		public void onComplete(BaseJsonBean baseJsonBean) {
			bean = baseJsonBean;
			done = true;
		}

		@Override
		public void onError(IDFError idfError) {
			error = idfError;
			done = true;
		}
	}

	/** Runs a call, letting the main looper deliver its answer as the app's would, until the listener hears. */
	static Outcome run(Function<RequestListener, ?> call) throws InterruptedException {
		Outcome outcome = new Outcome();
		call.apply(outcome);
		long end = System.currentTimeMillis() + 10000;
		while (!outcome.done && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("no answer", outcome.done);
		return outcome;
	}

	/** The answer of a call that reaches the server. */
	@SuppressWarnings("unchecked")
	static <T extends BaseJsonBean> T answer(Function<RequestListener, ?> call) throws InterruptedException {
		Outcome outcome = run(call);
		assertNull(outcome.error == null ? null : outcome.error.getRetInfo(), outcome.error);
		assertNotNull(outcome.bean);
		return (T) outcome.bean;
	}
}
