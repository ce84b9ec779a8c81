/*
 * Drives the user-centre agent against BackendServer. It covers an account's life (register,
 * login, profile, password change), the server's refusal codes, and the per-user stores
 * (favourites, history, bookmarks, bookings). It also covers authorisation and ordering, where
 * nothing can be paid for. AgentTestBase builds a new server for each test and the server keeps
 * accounts in memory, so users registered here are gone in the next test. Seeded users such as
 * demo/U1001 come from the server's data file.
 */
package com.galtedex.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.UserInfoJson;
import com.galtedex.transport.dto.auth.AuthInfoJson;
import com.galtedex.transport.dto.book.BooksJson;
import com.galtedex.transport.dto.bookmark.BookMarksJson;
import com.galtedex.transport.dto.bookmark.HistorysJson;
import com.galtedex.transport.dto.favourite.FavouriteAssetListJson;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.dto.user.LoginJson;
import com.galtedex.transport.dto.vod.PlayURLJson;
import com.galtedex.transport.requestparameters.AccordingToNumberParameters;
import com.galtedex.transport.requestparameters.AddBookMarkParameters;
import com.galtedex.transport.requestparameters.AddBookParameters;
import com.galtedex.transport.requestparameters.AddFavoriteParameters;
import com.galtedex.transport.requestparameters.AddHistoryParameters;
import com.galtedex.transport.requestparameters.AuthParameters;
import com.galtedex.transport.requestparameters.GetBookMarkParameters;
import com.galtedex.transport.requestparameters.GetChannelProgramParameters;
import com.galtedex.transport.requestparameters.GetFavoriteParameters;
import com.galtedex.transport.requestparameters.GetPlayURLParameters;
import com.galtedex.transport.requestparameters.LoginParameters;
import com.galtedex.transport.requestparameters.ModAccountOldPasswordParameters;
import com.galtedex.transport.requestparameters.QueryBookParameters;
import com.galtedex.transport.requestparameters.QueryHistoryParameters;
import com.galtedex.transport.requestparameters.QueryUserInfoParameters;
import com.galtedex.transport.tianwei.requestparameters.RegisterParams;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IDFUserCenterAgentTest extends AgentTestBase {

	private final IDFUserCenterAgent agent = IDFUserCenterAgent.getInstance();

	/**
	 * The server's login refuses with MISSING_FIELD unless userName, passwd and terminalName are
	 * all non-empty.
	 */
	private static LoginParameters login(String userName, String passwd) {
		LoginParameters p = new LoginParameters();
		p.setUserName(userName);
		p.setPasswd(passwd);
		p.setTerminalName("AndroidPhone");
		return p;
	}

	@Test
	public void registerLoginUserInfoAndPassword() throws Exception {
		// Registering "lin" works because each test gets a new server, which holds only the seeded
		// users; an existing name is refused with 3105.
		assertEquals(0, ((BaseJsonBean) answer(l -> agent.register(new RegisterParams("lin", "pw1", "", "mark"), l))).getRet());
		LoginJson login = answer(l -> agent.login(login("lin", "pw1"), l));
		assertEquals(0, login.getRet());
		// Each login gives a fresh random token, so it is never empty.
		assertFalse(login.getToken().isEmpty());
		// The server finds the user by userCode first and falls back to userName only when no
		// userCode is sent.
		UserInfoJson info = answer(l -> agent.queryUserInfo(new QueryUserInfoParameters("lin", login.getUserCode()), l));
		assertEquals("lin", info.getUserInfo().getUserName());

		ModAccountOldPasswordParameters change = new ModAccountOldPasswordParameters();
		change.setUserName("lin");
		change.setUserCode(login.getUserCode());
		change.setOldPassword("pw1");
		change.setNewPassword("pw2");
		// The server compares oldPassword with the stored one and then replaces it; the login that
		// follows shows that pw2 took effect.
		assertEquals(0, ((BaseJsonBean) answer(l -> agent.modAccountOldPassword(change, l))).getRet());
		assertEquals(0, ((LoginJson) answer(l -> agent.login(login("lin", "pw2"), l))).getRet());
	}

	@Test
	public void wrongPasswordsAnswerTheirCodes() throws Exception {
		// demo exists in the seed data but its password differs, giving 3103; an unknown name
		// would give 3104. answer() accepts this because the refusal arrives as a bean with a
		// non-zero ret, not through onError.
		assertEquals(3103, ((LoginJson) answer(l -> agent.login(login("demo", "bad"), l))).getRet());
		ModAccountOldPasswordParameters change = new ModAccountOldPasswordParameters();
		change.setUserName("demo");
		change.setOldPassword("bad");
		change.setNewPassword("new");
		// No userCode is sent, so the server finds demo by userName, and the wrong old password
		// gives 3112.
		assertEquals(3112, ((BaseJsonBean) answer(l -> agent.modAccountOldPassword(change, l))).getRet());
	}

	@Test
	public void favouritesHistoryBookmarksAndBookingsComeBack() throws Exception {
		AddFavoriteParameters favourite = new AddFavoriteParameters();
		favourite.setUserName("demo");
		favourite.setUserCode("U1001");
		favourite.setResourceCode("A002");
		// The server puts the newest favourite first and skips one already stored. A code it
		// cannot resolve to an asset is refused with NOT_FOUND.
		answer(l -> agent.addFavorite(favourite, l));
		GetFavoriteParameters favourites = new GetFavoriteParameters();
		favourites.setUserCode("U1001");
		assertEquals("A002", ((FavouriteAssetListJson) answer(l -> agent.getFavorite(favourites, l))).getFavorite().get(0)
				.getResourceCode());

		AddHistoryParameters history = new AddHistoryParameters();
		history.setUserName("demo");
		history.setUserCode("U1001");
		// "A003_E2" names episode 2 of series A003. The server records the series code as
		// assetPkgResourceCode, which the query below reads.
		history.setResourceCode("A003_E2");
		answer(l -> agent.addHistory(history, l));
		QueryHistoryParameters histories = new QueryHistoryParameters();
		histories.setUserCode("U1001");
		HistorysJson watched = answer(l -> agent.queryHistory(histories, l));
		assertEquals("A003", watched.getHistoryList().get(0).getAssetPkgResourceCode());

		AddBookMarkParameters mark = new AddBookMarkParameters();
		mark.setUserName("demo");
		mark.setUserCode("U1001");
		mark.setResourceCode("A002");
		// Bookmarks are kept one per resource code, so a later addBookMark for A002 replaces this
		// position.
		mark.setBookMark(95);
		answer(l -> agent.addBookMark(mark, l));
		GetBookMarkParameters marks = new GetBookMarkParameters();
		marks.setUserCode("U1001");
		marks.setResourceCode("A002");
		// The server matches the exact code, any "<code>_E<n>" episode, or a bookmark whose
		// packageResourceID equals the code; here only the A002 entry qualifies.
		assertEquals(95, ((BookMarksJson) answer(l -> agent.getBookMark(marks, l))).getBookMark().get(0).getBookMark());

		GetChannelProgramParameters epg = new GetChannelProgramParameters();
		epg.setChannelResourceCode("CH001");
		// Tomorrow's programmes all begin after now, so addBook accepts one; a programme that has
		// already begun is refused with 3013.
		String tomorrow = LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		epg.setBeginTime(tomorrow + " 00:00:00");
		epg.setEndTime(tomorrow + " 23:59:59");
		// The programme id encodes day * 1000 + channel * 50 + slot, and the server decodes it
		// again in addBook and queryBook. For example, epoch day 19000, channel 0 and slot 3 give
		// 19000003.
		ProgramInfo next = ((ProgramInfosJson) answer(l -> IDFMsisAgent.getInstance().getChannelProgram(epg, l)))
				.getProgram().get(0);
		AddBookParameters book = new AddBookParameters();
		book.setUserName("demo");
		book.setUserCode("U1001");
		book.setProgramId(next.getProgramId());
		book.setChannelResourceCode("CH001");
		assertEquals(0, ((BaseJsonBean) answer(l -> agent.addBook(book, l))).getRet());
		BooksJson books = answer(l -> agent.queryBook(new QueryBookParameters("demo", "U1001"), l));
		// queryBook rebuilds the programme from its id, so its times equal those the EPG answer
		// gave.
		assertEquals(next.getBeginTime(), books.getBooks().get(0).getBeginTime());
	}

	@Test
	public void onlyFreeAssetsAreAuthorisedAndOrdersAnswerUnpaid() throws Exception {
		AuthInfoJson free = answer(l -> agent.auth(new AuthParameters("U1001", "A002", 1), l));
		// The expected flags rest on the seed prices: the free A002 gives Y, while the priced A001
		// gives N.
		assertEquals("Y", free.getAuthFlag());
		AuthInfoJson paid = answer(l -> agent.auth(new AuthParameters("U1001", "A001", 1), l));
		assertEquals("N", paid.getAuthFlag());
		// 500 is the raw price; where the server formats it for display it divides by 100, giving
		// "5.00元/次".
		assertEquals(500, paid.getAuthInfos().get(0).getPrice());

		AccordingToNumberParameters order = new AccordingToNumberParameters();
		order.setUserCode("U1001");
		order.setProductCode("P01");
		order.setResourceCode("A001");
		order.setPurchaseType(0);
		// Orders are always refused. A user with a smart card bound gets UNPAID, as the test
		// expects for U1001. A user without one gets 3011, as expected for U1002 below.
		assertEquals(BackendServer.UNPAID, ((BaseJsonBean) answer(l -> agent.accordingToNumber(order, l))).getRet());
		// The same parameters are sent again with only the user changed.
		order.setUserCode("U1002");
		assertEquals(3011, ((BaseJsonBean) answer(l -> agent.accordingToNumber(order, l))).getRet());

		GetPlayURLParameters play = new GetPlayURLParameters();
		play.setPlayType(1);
		play.setResourceCode("A001");
		play.setUserCode("U1001");
		// A001 is priced, so getPlayURL refuses with UNPAID, which again arrives as a bean's ret.
		assertEquals(BackendServer.UNPAID, ((PlayURLJson) answer(l -> IDFMsisAgent.getInstance().getPlayURL(play, l))).getRet());
	}
}
