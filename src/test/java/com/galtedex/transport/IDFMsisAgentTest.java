/*
 * Drives the content-service agent against the BackendServer that AgentTestBase starts. Home page,
 * recommendations, catalogue, asset list, detail and play URL are chained by codes taken from
 * earlier answers. Channels, EPG, brands and server time are checked next. Further tests cover a
 * good call after 404 answers and the cached catalogue once the server is stopped. Each answer
 * call waits for the listener and fails if onError fired.
 */
package com.galtedex.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtedex.transport.dto.HomePageJson;
import com.galtedex.transport.dto.live.ChannelInfosJson;
import com.galtedex.transport.dto.live.ChannelbrandJson;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.dto.live.SystemTimeJson;
import com.galtedex.transport.dto.vod.AssetDetailJson;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.dto.vod.CatalogJson;
import com.galtedex.transport.dto.vod.PlayURLJson;
import com.galtedex.transport.dto.vod.RecommendResourceJson;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.requestparameters.GetAssetDetailParameters;
import com.galtedex.transport.requestparameters.GetAssetListParameters;
import com.galtedex.transport.requestparameters.GetCatalogParameters;
import com.galtedex.transport.requestparameters.GetChannelProgramParameters;
import com.galtedex.transport.requestparameters.GetChannelbrandInfoParameters;
import com.galtedex.transport.requestparameters.GetChannelsParameters;
import com.galtedex.transport.requestparameters.GetHomePageContentParameters;
import com.galtedex.transport.requestparameters.GetPlayURLParameters;
import com.galtedex.transport.requestparameters.GetRecommendResourceParameters;
import com.galtedex.transport.requestparameters.GetSystemTimeParameters;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IDFMsisAgentTest extends AgentTestBase {

	private final IDFMsisAgent agent = IDFMsisAgent.getInstance();

	/**
	 * With catalogue type 1 the server ignores parentId and returns the entries whose parentID is
	 * "0". msis/getCatalog is one of the cache URLs set in AgentTestBase.
	 */
	private static GetCatalogParameters rootCatalog() {
		GetCatalogParameters p = new GetCatalogParameters();
		p.setCatalogType(1);
		p.setParentId(0);
		p.setAccessSource(5);
		return p;
	}

	@Test
	public void homeCatalogueAssetsDetailAndPlayUrl() throws Exception {
		GetHomePageContentParameters home = new GetHomePageContentParameters();
		home.setHomePageVersion("0");
		HomePageJson page = answer(l -> agent.getHomePageContent(home, l));
		// The server prefixes picURL with the address the client reached it at, which changes with
		// the free port, so only the suffix is compared.
		assertTrue(page.getData().getPicURL().endsWith("/images/home.png"));
		RecommendResourceJson recommend = answer(l -> agent.getRecommendResource(new GetRecommendResourceParameters(), l));
		assertEquals("星际远航", recommend.getIndexRemList().get(0).getName());

		CatalogJson catalog = answer(l -> agent.getCatalog(rootCatalog(), l));
		assertEquals("电影", catalog.getCatalog().get(0).getColumnName());
		GetAssetListParameters list = new GetAssetListParameters();
		list.setQueryType(0);
		// The first root catalogue's columnID feeds the list query. With queryType 0 the server
		// requires catalogId and also takes in the assets of its direct sub-catalogues.
		list.setCatalogId(catalog.getCatalog().get(0).getColumnID());
		list.setAssetType("comedy");
		list.setPageSize(10);
		list.setCurPage(1);
		AssetListJson assets = answer(l -> agent.getAssetList(list, l));
		assertEquals(1, assets.getAssetList().size());
		String code = assets.getAssetList().get(0).getResourceCode();

		GetAssetDetailParameters detail = new GetAssetDetailParameters();
		detail.setResourceCode(code);
		AssetDetailJson asset = answer(l -> agent.getAssetDetail(detail, l));
		assertEquals("欢乐一家", asset.getAssetInfo().getAssetName());
		GetPlayURLParameters play = new GetPlayURLParameters();
		play.setPlayType(1);
		play.setResourceCode(code);
		// The server's getPlayURL needs a known user (U1001 here) and refuses priced assets with
		// UNPAID. The call can only succeed because the asset picked from the list is free.
		play.setUserCode("U1001");
		PlayURLJson url = answer(l -> agent.getPlayURL(play, l));
		// The server builds this URL from its own address plus the asset's playUrl, so again only
		// the suffix is stable.
		assertTrue(url.getPalyURL().endsWith("/media/A002.m3u8"));
	}

	@Test
	public void channelsEpgBrandsAndSystemTime() throws Exception {
		GetChannelsParameters channels = new GetChannelsParameters();
		// The server keeps a channel when channelType is absent, "all", or equal to the channel's
		// type; the test expects one "ws" channel.
		channels.setChannelType("ws");
		channels.setPageSize(10);
		channels.setCurPage(1);
		ChannelInfosJson ws = answer(l -> agent.getChannels(channels, l));
		assertEquals("城市卫视", ws.getChannelInfo().get(0).getChannelName());
		assertEquals(1, ws.getChannelInfo().size());

		// The server takes its own LocalDate.now(), so a run that crosses midnight between this
		// line and the server's answer can fail.
		String today = LocalDate.now().toString();
		GetChannelProgramParameters epg = new GetChannelProgramParameters();
		epg.setChannelResourceCode("CH001");
		epg.setBeginTime(today + " 00:00:00");
		epg.setEndTime(today + " 23:59:59");
		// pageSize 10000 keeps the whole day on one page; without it the server's page() cuts the
		// list at 20 per page.
		epg.setPageSize(10000);
		epg.setCurPage(1);
		ProgramInfosJson programs = answer(l -> agent.getChannelProgram(epg, l));
		// The server keeps programmes that end after beginTime and begin before endTime.
		// Yesterday's last slot ends exactly at today's 00:00:00, which is not after the start, so
		// it is left out. The count is therefore the channel's slots per day.
		assertEquals(10, programs.getProgram().size());
		for (ProgramInfo program : programs.getProgram()) {
			assertEquals(today, program.getEventDate());
		}

		GetChannelbrandInfoParameters brand = new GetChannelbrandInfoParameters();
		brand.setBrandID("B01");
		ChannelbrandJson news = answer(l -> agent.getChannelbrandInfo(brand, l));
		assertFalse(news.getChannelbrand().getProgramInfo().isEmpty());
		// The server lists coming airings before past ones, newest first, and every airing it
		// lists carries the brand's name as eventName.
		assertEquals("新闻联播", news.getChannelbrand().getProgramInfo().get(0).getEventName());

		SystemTimeJson time = answer(l -> agent.getSystemTime(new GetSystemTimeParameters(), l));
		// dateTime is formatted yyyy-MM-dd HH:mm:ss, so it begins with the ISO date that
		// LocalDate.toString gives.
		assertTrue(time.getDateTime().startsWith(today));
	}

	@Test
	public void failedAnswersFreeTheirConnections() throws Exception {
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		String addr = config.getMsisServerAddr();
		// a path the server does not serve: each call is answered 404
		config.setMsisServerAddr(addr + "nowhere/");
		for (int i = 0; i < 3; i++) {
			assertNotNull(run(l -> agent.getSystemTime(new GetSystemTimeParameters(), l)).error);
		}
		// Restores the working address; IDFServiceAgentConfig is a shared instance, and
		// startServer sets the address again before every test.
		config.setMsisServerAddr(addr);
		answer(l -> agent.getSystemTime(new GetSystemTimeParameters(), l));
	}

	@Test
	public void cachedUrlIsAnsweredFromTheCache() throws Exception {
		// The first answer comes from the running server, and the test expects the agent to store
		// it in the cache.
		answer(l -> agent.getCatalog(rootCatalog(), l));
		server.stop();
		// With the server stopped, this call can only be answered from what the first call cached.
		CatalogJson cached = answer(l -> agent.getCatalog(rootCatalog(), l));
		assertEquals("电影", cached.getCatalog().get(0).getColumnName());
		// Started again, on a new free port, so that stopServer in @After finds a running server
		// to stop.
		server.start(0);
	}
}
