/*
 * Runs the two agents against loopback port 1, which the tests treat as closed, so any answer must
 * come from the agents themselves. One case is a failed parameter check reported through onError.
 * The other is a catalogue answered from the SQLite cache. A shared listener stores whichever
 * callback fires in a one-slot array, and await polls that slot while draining the main looper.
 */
package com.galtedex.transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.vod.CatalogJson;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetCatalogParameters;
import com.galtedex.transport.requestparameters.LoginParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.db.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The agents' own rules that need no server: a parameter check that fails sends nothing, and a
 * cached path is answered from the cache. Requests go to a closed loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IDFAgentsTest {

	/**
	 * Holds the result of the current test's call, an IDFError or a BaseJsonBean; it stays null
	 * until a callback fires.
	 */
	private final Object[] outcome = new Object[1];

	private final RequestListener listener = new RequestListener() {
		@Override
		public void onError(IDFError idfError) {
			outcome[0] = idfError;
		}

		@Override
		public void onComplete(BaseJsonBean baseJsonBean) {
			outcome[0] = baseJsonBean;
		}
	};

	@Before
	public void setUp() {
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		config.setContext(RuntimeEnvironment.getApplication());
		config.setMsisServerAddr("http://127.0.0.1:1/");
		config.setUserCenterServerAddr("http://127.0.0.1:1/");
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about 5 s, and idles the main looper each round so
	 * callbacks posted there run. If nothing arrived it returns null, and the caller's cast then
	 * gives null.
	 */
	private Object await() throws InterruptedException {
		for (int i = 0; i < 500 && outcome[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return outcome[0];
	}

	@Test
	public void loginWithoutPasswordFailsItsCheckAndIsNotSent() throws Exception {
		IDFUserCenterAgent.getInstance().login(new LoginParameters("alice", "", "AndroidPhone", null), listener);
		IDFError error = (IDFError) await();
		// The test expects the check to report CHECK_ERROR as ret and to name the empty field,
		// passwd, as its key.
		assertEquals(IDFError.CHECK_ERROR, error.getRet());
		assertEquals("passwd", error.getKey());
	}

	@Test
	public void cachedCatalogIsAnsweredFromTheCache() throws Exception {
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		config.setSqLiteDatabase(SQLiteDatabase.create(null));
		config.addCacheUrls("msis/getCatalog");
		GetCatalogParameters parameters = new GetCatalogParameters();
		parameters.setCatalogType(1);
		parameters.setAccessSource(5);
		// The entry is stored under the base address, the path and the parameter map's string
		// form, which the test expects the agent to build the same way. Setting other parameters
		// on this object before the call would therefore miss the entry.
		CacheManager.insertCache(config.getSqLiteDatabase(),
				"http://127.0.0.1:1/msis/getCatalog" + parameters.getParamsMap(),
				"{\"ret\":0,\"Catalog\":[{\"columnID\":\"c1\",\"columnName\":\"电影\"}]}");

		IDFMsisAgent.getInstance().getCatalog(parameters, listener);
		CatalogJson json = (CatalogJson) await();
		assertEquals("电影", json.getCatalog().get(0).getColumnName());
	}
}
