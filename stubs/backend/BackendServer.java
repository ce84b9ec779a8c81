/*
 * Stand-in for the app's backend server, which can't be had: the content service ("msis/<method>",
 * called by com.galtedex.transport.IDFMsisAgent) and the user centre ("userCenter/<method>", called
 * by IDFUserCenterAgent) on one host. A small HTTP/1.1 server on the JDK's com.sun.net.httpserver.
 * Each answer is computed from the request (GET query or POST form body, the base parameters
 * included; zip=1 gets a gzip body) and from backend-data.json beside this file. What users store
 * (accounts, favourites, history, bookmarks, bookings, live favourites, comments, feedback) is kept
 * in memory. The EPG is laid out from each channel's daily schedule around the server's current
 * day. It serves the placeholder images under images/ too, and the play URLs that getPlayURL hands
 * out as HLS playlists (segments are not served). Nothing can be paid for here: auth
 * passes free assets only, and orders are refused.
 * Command line: main(port); in-process: start(port) / stop() (port 0 takes a free port).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

public class BackendServer {

	/** ret codes of the answers; 0 is success. */
	public static final int OK = 0, MISSING_FIELD = 3001, NOT_FOUND = 3002, UNPAID = 3010,
			NEED_GD_USER = 3011, PROGRAM_OVER = 3013, WRONG_PASSWORD = 3103, NO_SUCH_USER = 3104,
			USER_EXISTS = 3105, WRONG_VALID_CODE = 3106, WRONG_OLD_PASSWORD = 3112, NOT_VERIFIED = 3113,
			CARD_BOUND = 3162, WRONG_CARD_PASSWORD = 3163, NO_SUCH_CARD = 3164;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final int EPG_DAYS_BACK = 7, EPG_DAYS_AHEAD = 3;

	private final Gson gson = new Gson();
	private final JsonObject data;
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, String> validCodes = new HashMap<>();
	private final Set<String> passwordResetAllowed = new LinkedHashSet<>();
	private final List<JsonObject> comments = new ArrayList<>();
	private final List<JsonObject> feedback = new ArrayList<>();
	private final Random random = new Random();
	private int serial = 1;
	private HttpServer server;
	private ExecutorService executor;

	/** One user: the profile (as in the data file) and what the user stored. */
	private static class Account {
		JsonObject info;
		String token;
		final List<String> favourites = new ArrayList<>();
		final List<JsonObject> history = new ArrayList<>();
		final Map<String, JsonObject> bookmarks = new LinkedHashMap<>();
		final Set<Integer> books = new LinkedHashSet<>();
		final List<String> liveFavourites = new ArrayList<>();
	}

	/** A refused request: its ret code and text. */
	private static class Refusal extends RuntimeException {
		final int ret;

		Refusal(int ret, String info) {
			super(info);
			this.ret = ret;
		}
	}

	/** The parameters of one request, and the address the client reached this server at. */
	private static class Req {
		final Map<String, String> p;
		final String base;

		Req(Map<String, String> p, String base) {
			this.p = p;
			this.base = base;
		}

		String str(String key) {
			String v = p.get(key);
			return v == null || v.isEmpty() ? null : v;
		}

		String need(String key) {
			String v = str(key);
			if (v == null) {
				throw new Refusal(MISSING_FIELD, key + "不能为空");
			}
			return v;
		}

		/** A comma-separated list, as the app sends several codes at once ("A003,A002"). */
		List<String> list(String key) {
			return str(key) == null ? Collections.emptyList() : Arrays.asList(str(key).split(","));
		}

		int num(String key, int def) {
			try {
				return str(key) == null ? def : Integer.parseInt(str(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public BackendServer() {
		try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (JsonElement u : data.getAsJsonArray("users")) {
			addAccount(u.getAsJsonObject().deepCopy());
		}
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = new BackendServer();
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in at http://127.0.0.1:" + s.getPort() + "/");
	}

	/** Listens on the loopback address; port 0 takes a free port (see getPort). */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				InputStream in = BackendServer.class.getResourceAsStream(path.substring(1));
				if (in == null) {
					send(ex, 404, "image/png", new byte[0]);
				} else {
					try (InputStream img = in) {
						send(ex, 200, "image/png", img.readAllBytes());
					}
				}
				return;
			}
			Map<String, String> p = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			if ("POST".equals(ex.getRequestMethod())) {
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			}
			if (path.endsWith(".m3u8")) {
				String m3u = playlist(path, p);
				send(ex, m3u == null ? 404 : 200, "application/vnd.apple.mpegurl",
						m3u == null ? new byte[0] : m3u.getBytes(StandardCharsets.UTF_8));
				return;
			}
			String[] parts = path.substring(1).split("/");
			String host = ex.getRequestHeaders().getFirst("Host");
			JsonObject out = parts.length == 2 && (parts[0].equals("msis") || parts[0].equals("userCenter"))
					? answer(parts[1], new Req(p, "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/"))
					: null;
			if (out == null) {
				send(ex, 404, "text/plain", ("no such service: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
			if ("1".equals(p.get("zip"))) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
					gz.write(body);
				}
				body = zipped.toByteArray();
				ex.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			send(ex, 200, "application/json;charset=UTF-8", body);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** The answer to one service method, or null for a method this server doesn't know. */
	synchronized JsonObject answer(String method, Req r) {
		try {
			JsonObject out = dispatch(method, r);
			if (out != null && !out.has("ret")) {
				out.addProperty("ret", OK);
				out.addProperty("retInfo", "成功");
			}
			return out;
		} catch (Refusal e) {
			return obj("ret", e.ret, "retInfo", e.getMessage());
		}
	}

	private JsonObject dispatch(String m, Req r) {
		switch (m) {
		// ---- content service (msis/) ----
		case "getHomePageContent": {
			r.need("homePageVersion");
			JsonObject home = data.getAsJsonObject("homePage");
			return obj("data", obj("picURL", r.base + s(home, "picURL"), "homePageVersion", s(home, "homePageVersion")));
		}
		case "getRecommendResource": {
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("recommend")) {
				String kind = e.getAsJsonArray().get(0).getAsString(), code = e.getAsJsonArray().get(1).getAsString();
				JsonObject item = kind.equals("asset") ? asset(code) : brand(code);
				list.add(obj("name", s(item, kind.equals("asset") ? "assetName" : "brandName"), "resourceCode",
						kind.equals("asset") ? code : s(item, "brandID"), "resourceType", kind.equals("asset") ? 2 : 1,
						"poster", posters(r, s(kind.equals("asset") ? item : channel(s(item, "channel")), "colour"))));
			}
			return obj("indexRemList", list);
		}
		case "getCatalog": {
			int type = Integer.parseInt(r.need("catalogType"));
			r.need("accessSource");
			// type 1: the root catalogues; type 2: every catalogue under parentId, one flat list linked by
			// parentID (the movie tab splits it into its first-level menu and second-level tabs)
			Set<String> under = new LinkedHashSet<>(Arrays.asList(type == 2 ? r.need("parentId") : "0"));
			JsonArray list = new JsonArray();
			for (JsonObject c : all("catalogs")) { // a parent stands before its children in the data
				if (under.contains(s(c, "parentID"))) {
					if (type == 2) {
						under.add(s(c, "columnID"));
					}
					list.add(obj("columnID", s(c, "columnID"), "columnName", s(c, "columnName"), "alias", s(c, "alias"),
							"parentID", s(c, "parentID")));
				}
			}
			return obj("Catalog", list);
		}
		case "getAssetList":
			return assetList(r);
		case "getAssetDetail": {
			JsonObject a = r.str("resourceCode") != null ? asset(r.str("resourceCode")) : null;
			if (a == null && r.str("assetID") != null) {
				a = first(all("assets"), x -> s(x, "assetID").equals(r.str("assetID")));
			}
			if (a == null) {
				throw new Refusal(r.str("resourceCode") == null && r.str("assetID") == null ? MISSING_FIELD : NOT_FOUND,
						"资源不存在");
			}
			return obj("assetInfo", assetInfo(r, a));
		}
		case "getAssetListByPackageCode": {
			JsonObject pkg = asset(r.need("resourceCode"));
			List<JsonObject> items = new ArrayList<>();
			for (int i = 1; pkg != null && i <= pkg.get("episodes").getAsInt(); i++) {
				items.add(assetListInfo(r, asset(s(pkg, "resourceCode") + "_E" + i)));
			}
			return page(r, obj("resourceType", 1), "assetList", items);
		}
		case "getRelateAsset": {
			JsonObject a = asset(r.need("resourceCode"));
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject x : all("assets")) {
				if (a != null && x != a && (s(x, "assetType").equals(s(a, "assetType"))
						|| x.get("catalogs").getAsJsonArray().get(0).equals(a.get("catalogs").getAsJsonArray().get(0)))) {
					items.add(assetListInfo(r, x));
				}
			}
			return page(r, obj("resourceType", 1), "assetList", items);
		}
		case "getBitRates": {
			String type = r.str("bitRateType"); // none: every type (the app asks so at its start)
			JsonArray list = new JsonArray();
			for (JsonObject b : all("bitRates")) {
				if (type == null || b.get("bitRateType").getAsString().equals(type)) {
					list.add(b);
				}
			}
			return obj("bitRates", list);
		}
		case "getPram": {
			JsonArray list = new JsonArray();
			JsonElement params = data.getAsJsonObject("params").get(r.need("pramName"));
			for (JsonElement e : params == null ? new JsonArray() : params.getAsJsonArray()) {
				list.add(obj("pramKey", e.getAsJsonArray().get(0).getAsString(), "pramValue",
						e.getAsJsonArray().get(1).getAsString()));
			}
			return obj("datas", list);
		}
		case "getKeyWord": {
			JsonArray list = new JsonArray();
			data.getAsJsonArray("hotKeywords").forEach(k -> list.add(obj("keyWord", k.getAsString())));
			return obj("datas", list);
		}
		case "getRelatedKeyWord": {
			// the app sends the typed text URL-encoded (SearchActivity), on top of the form encoding
			String word = URLDecoder.decode(r.need("keyWord"), StandardCharsets.UTF_8).toLowerCase();
			Set<String> words = new LinkedHashSet<>();
			data.getAsJsonArray("hotKeywords").forEach(k -> words.add(k.getAsString()));
			all("assets").forEach(a -> words.add(s(a, "assetName")));
			all("brands").forEach(b -> words.add(s(b, "brandName")));
			JsonArray list = new JsonArray();
			for (String w : words) {
				if (w.toLowerCase().contains(word)) {
					list.add(obj("keyWord", w));
				}
			}
			return obj("datas", list);
		}
		case "queryAssetList":
			return search(r);
		case "getSystemTime":
			return obj("dateTime", LocalDateTime.now().format(TIME));
		case "queryClientVersion": {
			r.need("appName");
			JsonObject v = data.getAsJsonObject("clientVersion");
			String current = r.need("currVersion");
			// the app sends its bare version name ("1.0") and compares "V" + that with the stored "V…"
			if (("V" + current).compareTo(s(v, "clientVersion")) >= 0) {
				return obj("retInfo", "已是最新版本", "ret", OK);
			}
			JsonObject out = v.deepCopy();
			out.addProperty("downloadUrl", r.base + s(v, "downloadUrl"));
			return out;
		}
		case "addUserFeedBack": {
			JsonObject f = obj("feedback", r.need("feedback"), "feedbackType", r.num("feedbackType", 0), "userCode",
					r.str("userCode"), "userName", r.str("userName"), "phone", r.str("phone"), "email", r.str("email"),
					"qq", r.str("qq"), "createTime", LocalDateTime.now().format(TIME));
			feedback.add(f);
			return obj("retInfo", "反馈已收到(" + feedback.size() + ")", "ret", OK);
		}
		case "addBroadcast": {
			Account a = account(r);
			for (String k : new String[] { "sourceSystemCode", "historyURL", "resourceCode", "historyDate", "historyType" }) {
				r.need(k);
			}
			JsonObject h = historyEntry(r, asset(r.str("resourceCode")), r.str("historyName"));
			if (h != null) {
				a.history.removeIf(x -> s(x, "resourceCode").equals(r.str("resourceCode")));
				a.history.add(0, h);
			}
			return obj("token", r.str("token") != null ? r.str("token") : "BC" + serial++);
		}
		case "getChannels": {
			String type = r.str("channelType");
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject c : all("channels")) {
				if ((type == null || type.equals("all") || type.equals(s(c, "channelType")))
						&& (r.str("videoType") == null || r.str("videoType").equals(s(c, "videoType")))) {
					items.add(channelInfo(r, c));
				}
			}
			return page(r, new JsonObject(), "channelInfo", items);
		}
		case "getChannelInfo": {
			JsonObject c = first(all("channels"), x -> s(x, "resourceCode").equals(r.str("resourceCode"))
					|| s(x, "channelId").equals(r.str("channelId"))
					|| s(x, "tsID").equals(r.str("tsID")) && s(x, "serviceID").equals(r.str("serviceID")));
			if (c == null) {
				throw new Refusal(NOT_FOUND, "频道不存在");
			}
			return obj("channelInfo", channelInfo(r, c));
		}
		case "getChannelsCurrentPrograms": {
			JsonArray list = new JsonArray();
			LocalDateTime now = LocalDateTime.now();
			for (String code : r.need("channelResourceCodes").split(",")) {
				JsonObject c = channel(code.trim());
				if (c == null) {
					continue;
				}
				List<JsonObject> today = programs(c, now.toLocalDate().minusDays(1), now.toLocalDate().plusDays(1));
				int cur = 0;
				while (cur < today.size() - 1 && !LocalDateTime.parse(s(today.get(cur), "endTime"), TIME).isAfter(now)) {
					cur++;
				}
				list.add(obj("channelResourceCode", code.trim(), "channelName", s(c, "channelName"), "channelPoster",
						r.base + "images/" + s(c, "colour") + "_wide.png", "currentProgram", shortProgram(today.get(cur)),
						"nextProgram", shortProgram(today.get(cur + 1)), "lastProgram", shortProgram(today.get(cur - 1))));
			}
			return obj("channelPrograms", list);
		}
		case "getChannelProgram": {
			JsonObject c = first(all("channels"), x -> s(x, "resourceCode").equals(r.str("channelResourceCode"))
					|| s(x, "channelId").equals(r.str("channelId")));
			if (c == null) {
				throw new Refusal(r.str("channelResourceCode") == null && r.str("channelId") == null ? MISSING_FIELD
						: NOT_FOUND, "频道不存在");
			}
			LocalDate today = LocalDate.now();
			LocalDateTime from = r.str("beginTime") != null ? LocalDateTime.parse(r.str("beginTime"), TIME) : today.atStartOfDay();
			LocalDateTime to = r.str("endTime") != null ? LocalDateTime.parse(r.str("endTime"), TIME) : today.plusDays(1).atStartOfDay();
			Account a = optionalAccount(r);
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject pr : programs(c, today.minusDays(EPG_DAYS_BACK), today.plusDays(EPG_DAYS_AHEAD))) {
				if (LocalDateTime.parse(s(pr, "endTime"), TIME).isAfter(from)
						&& LocalDateTime.parse(s(pr, "beginTime"), TIME).isBefore(to)) {
					pr.addProperty("isBook", a != null && a.books.contains(Integer.parseInt(s(pr, "programId"))) ? 1 : 0);
					pr.add("poster", posters(r, s(c, "colour")));
					items.add(pr);
				}
			}
			return page(r, new JsonObject(), "program", items);
		}
		case "getChannelsInfo": {
			r.need("userCode");
			JsonArray list = new JsonArray();
			for (JsonObject c : all("channels")) {
				list.add(obj("resourceCode", s(c, "resourceCode"), "videoType", s(c, "videoType"), "name",
						s(c, "channelName"), "feeType", "1".equals(s(c, "isLiveFree")) ? "0" : "1", "channelTypes",
						s(c, "channelType"), "channelNO", s(c, "channelNO"), "isTTV", "1", "isBTV", "1", "isNpvr", "0",
						"TTVLen", "7200", "isLiveFree", s(c, "isLiveFree"), "isTTVFree", s(c, "isTTVFree"), "isBTVFree",
						s(c, "isBTVFree"), "liveOrderFlag", "0", "btvOrderFlag", "0", "ttvOrderFlag", "0", "sid",
						s(c, "serviceID")));
			}
			return obj("datas", list);
		}
		case "getChannelbrand": {
			String day = r.str("playDay"), code = r.str("channelResourceCode");
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject b : all("brands")) {
				if ((code == null || code.equals(s(b, "channel")))
						&& (day == null || Arrays.asList(s(b, "playDays").split(",")).contains(day))) {
					items.add(channelbrand(r, b, false));
				}
			}
			return page(r, new JsonObject(), "channelbrand", items);
		}
		case "getChannelbrandInfo": {
			JsonObject b = brand(r.need("brandID"));
			if (b == null) {
				throw new Refusal(NOT_FOUND, "栏目不存在");
			}
			return obj("channelbrand", channelbrand(r, b, true));
		}
		case "getChannelBrandListByType": {
			JsonArray list = new JsonArray();
			for (JsonObject b : all("brands")) {
				if (s(b, "brandType").equals(r.str("brandType"))) {
					list.add(channelbrand(r, b, false));
				}
			}
			return obj("channelbrand", list);
		}
		case "getChannelBrandTypes":
			return obj("channelBrandTypes", data.getAsJsonArray("brandTypes"));
		case "getPlayURL":
			return playUrl(r);
		// ---- user centre (userCenter/) ----
		case "login": {
			String name = r.need("userName"), passwd = r.need("passwd");
			r.need("terminalName");
			Account a = accounts.get(name);
			if (a == null) {
				throw new Refusal(NO_SUCH_USER, "用户不存在");
			}
			if (!s(a.info, "passwd").equals(passwd)) {
				throw new Refusal(WRONG_PASSWORD, "密码错误");
			}
			a.token = UUID.randomUUID().toString().replace("-", "");
			return obj("userCode", s(a.info, "userCode"), "token", a.token, "user", obj("userName", name, "bindDeviceNo",
					s(a.info, "bindDeviceNo")));
		}
		case "validateUserName":
			if (accounts.containsKey(r.need("userName"))) {
				throw new Refusal(USER_EXISTS, "用户名已存在");
			}
			return new JsonObject();
		case "register":
			register(r.need("userName"), r.need("passwd"), r.str("bindDeviceno"), null);
			return new JsonObject();
		case "sendValidCode": {
			String code = String.format("%06d", random.nextInt(1000000));
			r.need("codeType");
			validCodes.put(r.need("mobile"), code);
			System.out.println("backend stand-in: SMS to " + r.str("mobile") + ": valid code " + code);
			return new JsonObject();
		}
		case "mobileRegister": {
			String name = r.need("userName");
			if (!r.need("validCode").equals(validCodes.get(name))) {
				throw new Refusal(WRONG_VALID_CODE, "验证码错误");
			}
			register(name, r.need("passwd"), r.str("bindDeviceno"), name);
			validCodes.remove(name);
			return new JsonObject();
		}
		case "queryUserInfo": {
			JsonObject u = account(r).info;
			JsonObject info = obj("userName", s(u, "userName"), "userCode", s(u, "userCode"), "nickName", s(u, "nickName"),
					"sign", s(u, "sign"), "email", s(u, "email"), "phone", s(u, "phone"), "bindDeviceNo",
					s(u, "bindDeviceNo"), "remark", s(u, "remark"));
			info.addProperty("logo", s(u, "logo").isEmpty() || s(u, "logo").startsWith("http") ? s(u, "logo")
					: r.base + s(u, "logo"));
			return obj("userInfo", info);
		}
		case "modUser": {
			Account a = account(r);
			for (String k : new String[] { "nickName", "logo", "sign", "email", "phone", "remark" }) {
				if (r.p.get(k) != null) {
					a.info.addProperty(k, r.p.get(k));
				}
			}
			return new JsonObject();
		}
		case "modAccountOldPassword": {
			Account a = account(r);
			if (!s(a.info, "passwd").equals(r.need("oldPassword"))) {
				throw new Refusal(WRONG_OLD_PASSWORD, "原密码错误");
			}
			a.info.addProperty("passwd", r.need("newPassword"));
			return new JsonObject();
		}
		case "validateUserInfo": {
			Account a = account(r);
			r.need("verifyType");
			JsonObject card = card(r.need("bindDeviceno"), r.need("servicePassWord"));
			if (!s(card, "bindDeviceno").equals(s(a.info, "bindDeviceNo"))) {
				throw new Refusal(NO_SUCH_CARD, "智能卡未绑定此账号");
			}
			passwordResetAllowed.add(s(a.info, "userName"));
			return new JsonObject();
		}
		case "modAccountPassword": {
			Account a = account(r);
			if (!passwordResetAllowed.remove(s(a.info, "userName"))) {
				throw new Refusal(NOT_VERIFIED, "请先验证身份");
			}
			a.info.addProperty("passwd", r.need("newPassword"));
			return new JsonObject();
		}
		case "resetAccountPassword": {
			String phone = r.need("userName");
			Account a = accounts.values().stream().filter(x -> phone.equals(s(x.info, "phone")) || phone.equals(s(x.info,
					"userName")) && !s(x.info, "phone").isEmpty()).findFirst().orElseThrow(() -> new Refusal(NO_SUCH_USER,
							"手机号码未注册"));
			String passwd = String.format("%06d", random.nextInt(1000000));
			a.info.addProperty("passwd", passwd);
			System.out.println("backend stand-in: SMS to " + s(a.info, "phone") + ": new password " + passwd);
			return new JsonObject();
		}
		case "heartbeat": {
			Account a = account(r);
			if (a.token == null || !a.token.equals(r.need("token"))) {
				return obj("optType", 1, "optContent", "您的账号已在其他设备登录");
			}
			return obj("optType", 0, "optContent", s(a.info, "bindDeviceNo"));
		}
		case "validateCombineDevice":
			card(r.need("bindDeviceno"), r.need("servicePassWord"));
			return new JsonObject();
		case "registerGDUser": {
			Account a = account(r);
			if (!s(a.info, "passwd").equals(r.need("passwd"))) {
				throw new Refusal(WRONG_PASSWORD, "密码错误");
			}
			bindCard(a, card(r.need("bindDeviceno"), r.need("servicePassWord")));
			return new JsonObject();
		}
		case "accountBind":
		case "changeCardNum": {
			Account a = account(r);
			if (!s(a.info, "passwd").equals(r.need("passwd"))) {
				throw new Refusal(WRONG_PASSWORD, "密码错误");
			}
			String no = r.need("bindDeviceno");
			if (m.equals("accountBind") && r.num("optType", 1) != 1) {
				if (no.equals(s(a.info, "bindDeviceNo"))) {
					a.info.addProperty("bindDeviceNo", "");
				}
				return new JsonObject();
			}
			JsonObject card = first(all("cards"), c -> s(c, "bindDeviceno").equals(no));
			if (card == null) {
				throw new Refusal(NO_SUCH_CARD, "智能卡不存在");
			}
			bindCard(a, card);
			return new JsonObject();
		}
		case "addFavorite": {
			Account a = account(r);
			String code = knownAsset(r);
			if (!a.favourites.contains(code)) {
				a.favourites.add(0, code);
			}
			return obj("retInfo", "收藏成功", "ret", OK);
		}
		case "delFavorite": {
			Account a = account(r);
			if (r.str("resourceCode") == null) {
				a.favourites.clear();
			}
			a.favourites.removeAll(r.list("resourceCode"));
			return new JsonObject();
		}
		case "getFavorite": {
			JsonArray list = new JsonArray();
			account(r).favourites.forEach(code -> list.add(assetListInfo(r, asset(code))));
			return obj("favorite", list);
		}
		case "addHistory": {
			Account a = account(r);
			String code = knownAsset(r);
			a.history.removeIf(x -> s(x, "resourceCode").equals(code));
			a.history.add(0, historyEntry(r, asset(code), r.str("historyName")));
			return new JsonObject();
		}
		case "queryHistory": {
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject h : account(r).history) {
				if ((r.str("resourceCode") == null || r.str("resourceCode").equals(s(h, "resourceCode"))
						|| r.str("resourceCode").equals(s(h, "assetPkgResourceCode")))
						&& (r.str("serviceType") == null || r.str("serviceType").equals(s(h, "serviceType")))) {
					items.add(h);
				}
			}
			return page(r, new JsonObject(), "historyList", items);
		}
		case "deleteHistory": {
			Account a = account(r);
			a.history.removeIf(h -> r.str("historyId") == null && r.str("resourceCode") == null
					|| s(h, "historyId").equals(r.str("historyId")) || r.list("resourceCode").contains(s(h, "resourceCode")));
			return new JsonObject();
		}
		case "addBookMark": {
			Account a = account(r);
			String code = knownAsset(r);
			a.bookmarks.put(code, obj("currentResourceCode", code, "bookMark", Integer.parseInt(r.need("bookMark")),
					"packageResourceID", r.str("packageResourceID"), "bookMarkDesc", r.str("bookMarkDesc")));
			return new JsonObject();
		}
		case "getBookMark": {
			JsonArray list = new JsonArray();
			for (Map.Entry<String, JsonObject> e : account(r).bookmarks.entrySet()) {
				String code = r.str("resourceCode");
				if (code == null || e.getKey().equals(code) || e.getKey().startsWith(code + "_E")
						|| code.equals(s(e.getValue(), "packageResourceID"))) {
					list.add(e.getValue());
				}
			}
			return obj("bookMark", list);
		}
		case "delBookMark": {
			Account a = account(r);
			if (r.str("resourceCode") == null) {
				a.bookmarks.clear();
			}
			a.bookmarks.remove(r.str("resourceCode"));
			return new JsonObject();
		}
		case "addBook": {
			Account a = account(r);
			r.need("channelResourceCode");
			JsonObject pr = program(r.need("programId"));
			if (!LocalDateTime.parse(s(pr, "beginTime"), TIME).isAfter(LocalDateTime.now())) {
				throw new Refusal(PROGRAM_OVER, "节目已开始，不能预约");
			}
			a.books.add(Integer.parseInt(s(pr, "programId")));
			return new JsonObject();
		}
		case "delBook": {
			Account a = account(r);
			if (r.str("programId") == null) {
				a.books.clear();
			} else {
				a.books.remove(r.num("programId", -1));
			}
			return new JsonObject();
		}
		case "queryBook": {
			r.need("userName");
			r.need("userCode");
			Account a = account(r);
			JsonArray list = new JsonArray();
			for (int id : a.books) {
				JsonObject pr = program(String.valueOf(id));
				JsonObject c = channel(s(pr, "channelResourceCode"));
				list.add(obj("programId", s(pr, "programId"), "eventName", s(pr, "eventName"), "eventDate",
						s(pr, "eventDate"), "beginTime", s(pr, "beginTime"), "endTime", s(pr, "endTime"), "channelName",
						s(c, "channelName"), "channelResourceCode", s(c, "resourceCode"), "userCode",
						s(a.info, "userCode"), "videoType", c.get("videoType").getAsInt()));
			}
			return obj("books", list);
		}
		case "addLiveFavorite": {
			Account a = account(r);
			String code = r.need("resourceCode");
			if (channel(code) == null) {
				throw new Refusal(NOT_FOUND, "频道不存在");
			}
			if (!a.liveFavourites.contains(code)) {
				a.liveFavourites.add(code);
			}
			return obj("retInfo", "收藏成功", "ret", OK);
		}
		case "delLiveFavorite": {
			Account a = account(r);
			if (r.str("resourceCode") == null) {
				a.liveFavourites.clear();
			}
			a.liveFavourites.remove(r.str("resourceCode"));
			return obj("retInfo", "已取消收藏", "ret", OK);
		}
		case "queryLiveFavorite": {
			JsonArray list = new JsonArray();
			for (String code : account(r).liveFavourites) {
				if (r.str("resourceCode") == null || r.str("resourceCode").equals(code)) {
					list.add(obj("resourceCode", code, "channel", channelInfo(r, channel(code))));
				}
			}
			return obj("liveFavoriteInfoList", list);
		}
		case "userComment": {
			Account a = account(r);
			comments.add(0, obj("objType", r.need("objType"), "objID", r.need("objID"), "comment", r.need("comment"),
					"recommendationLevel", r.str("recommendationLevel"), "userName", s(a.info, "userName"), "creatTime",
					LocalDateTime.now().format(TIME), "user", obj("userName", s(a.info, "userName"), "userCode",
							s(a.info, "userCode"), "nickName", s(a.info, "nickName"), "logo", r.base + s(a.info, "logo"))));
			return obj("retInfo", "评论成功", "ret", OK);
		}
		case "getCommentByAssetId": {
			String type = r.need("objType"), id = r.need("objID");
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject c : comments) {
				if (s(c, "objType").equals(type) && s(c, "objID").equals(id)) {
					items.add(c);
				}
			}
			return page(r, new JsonObject(), "comments", items);
		}
		case "auth": {
			account(r);
			r.need("playType");
			JsonObject a = asset(r.need("resourceCode"));
			if (a == null) {
				throw new Refusal(NOT_FOUND, "资源不存在");
			}
			int price = a.get("price").getAsInt();
			JsonArray info = new JsonArray();
			info.add(obj("price", price, "subID", price == 0 ? serial++ : 0, "productCode", s(a, "productCode")));
			return obj("authFlag", price == 0 ? "Y" : "N", "authInfo", info);
		}
		case "accordingToNumber": {
			Account a = account(r);
			r.need("productCode");
			r.need("resourceCode");
			r.need("purchaseType");
			throw refuseOrder(a);
		}
		case "orderedProduct": {
			Account a = account(r);
			r.need("productcode");
			r.need("developer");
			throw refuseOrder(a);
		}
		case "queryOrderedProduct":
			account(r);
			return obj("productInfos", new JsonArray());
		case "queryUnOrderedProduct": {
			account(r);
			JsonArray list = new JsonArray();
			for (JsonObject p : all("products")) {
				list.add(obj("productCode", s(p, "productCode"), "productName", s(p, "productName"), "price", s(p, "price")));
			}
			return obj("productInfos", list);
		}
		default:
			return null;
		}
	}

	// ---- accounts ----

	private void addAccount(JsonObject info) {
		Account a = new Account();
		a.info = info;
		accounts.put(s(info, "userName"), a);
	}

	private void register(String name, String passwd, String card, String phone) {
		if (accounts.containsKey(name)) {
			throw new Refusal(USER_EXISTS, "用户名已存在");
		}
		addAccount(obj("userName", name, "passwd", passwd, "userCode", "U" + (1000 + accounts.size() + 1), "nickName",
				name, "phone", phone == null ? "" : phone, "email", "", "sign", "", "logo", "", "bindDeviceNo",
				card == null ? "" : card));
	}

	/** The user the request names, by userCode, else by userName. */
	private Account account(Req r) {
		if (r.str("userCode") == null && r.str("userName") == null) {
			throw new Refusal(MISSING_FIELD, "userCode不能为空");
		}
		Account a = optionalAccount(r);
		if (a == null) {
			throw new Refusal(NO_SUCH_USER, "用户不存在");
		}
		return a;
	}

	private Account optionalAccount(Req r) {
		for (Account a : accounts.values()) {
			if (r.str("userCode") != null ? s(a.info, "userCode").equals(r.str("userCode"))
					: s(a.info, "userName").equals(r.str("userName"))) {
				return a;
			}
		}
		return null;
	}

	/** A smart card by number, checked against its service password. */
	private JsonObject card(String no, String servicePassWord) {
		JsonObject card = first(all("cards"), c -> s(c, "bindDeviceno").equals(no));
		if (card == null) {
			throw new Refusal(NO_SUCH_CARD, "智能卡不存在");
		}
		if (!s(card, "servicePassWord").equals(servicePassWord)) {
			throw new Refusal(WRONG_CARD_PASSWORD, "智能卡密码错误");
		}
		return card;
	}

	private void bindCard(Account a, JsonObject card) {
		String no = s(card, "bindDeviceno");
		for (Account other : accounts.values()) {
			if (other != a && no.equals(s(other.info, "bindDeviceNo"))) {
				throw new Refusal(CARD_BOUND, "该智能卡已绑定其他用户");
			}
		}
		a.info.addProperty("bindDeviceNo", no);
	}

	/** Nothing can be paid for here: a user without a smart card is sent to upgrade, others are refused. */
	private static Refusal refuseOrder(Account a) {
		return s(a.info, "bindDeviceNo").isEmpty() ? new Refusal(NEED_GD_USER, "请先升级为有线用户")
				: new Refusal(UNPAID, "订购失败：支付不可用，未付费");
	}

	// ---- content ----

	private List<JsonObject> all(String key) {
		List<JsonObject> list = new ArrayList<>();
		data.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
		return list;
	}

	private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
		return list.stream().filter(test).findFirst().orElse(null);
	}

	private JsonObject channel(String code) {
		return first(all("channels"), c -> s(c, "resourceCode").equals(code));
	}

	private JsonObject brand(String id) {
		return first(all("brands"), b -> s(b, "brandID").equals(id));
	}

	/** An asset by resourceCode; "<series>_E<n>" is episode n of a series. */
	private JsonObject asset(String code) {
		if (code == null) {
			return null;
		}
		int cut = code.lastIndexOf("_E");
		JsonObject a = first(all("assets"), x -> s(x, "resourceCode").equals(cut < 0 ? code : code.substring(0, cut)));
		if (a == null || cut < 0) {
			return a;
		}
		int n;
		try {
			n = Integer.parseInt(code.substring(cut + 2));
		} catch (NumberFormatException e) {
			return null;
		}
		if (!a.has("episodes") || n < 1 || n > a.get("episodes").getAsInt()) {
			return null;
		}
		JsonObject e = a.deepCopy();
		e.remove("episodes");
		e.addProperty("resourceCode", code);
		e.addProperty("assetID", s(a, "assetID") + n);
		e.addProperty("assetName", s(a, "assetName") + " 第" + n + "集");
		e.addProperty("orderNum", n);
		e.addProperty("package", s(a, "resourceCode"));
		e.addProperty("playUrl", s(a, "playUrl").replace(".m3u8", "_E" + n + ".m3u8"));
		return e;
	}

	private String knownAsset(Req r) {
		String code = r.need("resourceCode");
		if (asset(code) == null) {
			throw new Refusal(NOT_FOUND, "资源不存在");
		}
		return code;
	}

	private JsonArray posters(Req r, String colour) {
		JsonArray list = new JsonArray();
		list.add(obj("localPath", r.base + "images/" + colour + ".png", "width", 240, "height", 320));
		list.add(obj("localPath", r.base + "images/" + colour + "_wide.png", "width", 320, "height", 180));
		return list;
	}

	private String assetTypeName(JsonObject a) {
		for (JsonElement e : data.getAsJsonObject("params").getAsJsonArray("assetType")) {
			if (e.getAsJsonArray().get(0).getAsString().equals(s(a, "assetType"))) {
				return e.getAsJsonArray().get(1).getAsString();
			}
		}
		return "";
	}

	private JsonObject product(JsonObject a) {
		JsonObject p = first(all("products"), x -> s(x, "productCode").equals(s(a, "productCode")));
		if (p == null || a.get("price").getAsInt() == 0) {
			return null;
		}
		String price = String.format("%.2f", a.get("price").getAsInt() / 100.0);
		return obj("productCode", s(p, "productCode"), "policyCode", s(p, "policyCode"), "policyPrice", s(p, "policyPrice"),
				"productPrice", Float.parseFloat(s(p, "price")), "priceDesc", price + "元/次", "priceAndPolicyDesc",
				s(p, "productName") + " " + s(p, "price") + "元/" + s(p, "chargeTermUnit"), "chargeTerm", s(p, "chargeTerm"),
				"chargeTermUnit", s(p, "chargeTermUnit"));
	}

	private JsonObject assetListInfo(Req r, JsonObject a) {
		String summary = s(a, "summary");
		return obj("resourceCode", s(a, "resourceCode"), "assetID", s(a, "assetID"), "assetName", s(a, "assetName"),
				"assetTypes", assetTypeName(a), "leadingActor", s(a, "leadingActor"), "summaryLong", summary, "summaryShort",
				summary.length() > 10 ? summary.substring(0, 10) : summary, "videoBitrates", s(a, "videoBitrates"),
				"playType", 1, "type", a.has("package") ? 0 : a.get("type").getAsInt(), "videoType",
				a.get("videoType").getAsInt(), "posterInfo", posters(r, s(a, "colour")), "product", product(a));
	}

	private JsonObject assetInfo(Req r, JsonObject a) {
		JsonObject info = assetListInfo(r, a);
		info.addProperty("director", s(a, "director"));
		info.addProperty("providerID", s(a, "providerID"));
		info.addProperty("orderNum", a.has("orderNum") ? a.get("orderNum").getAsInt() : a.has("episodes")
				? a.get("episodes").getAsInt() : 1);
		return info;
	}

	private JsonObject historyEntry(Req r, JsonObject a, String name) {
		if (a == null) {
			return null;
		}
		return obj("historyId", "H" + serial++, "historyName", name != null ? name : s(a, "assetName"), "historyDate",
				LocalDateTime.now().format(TIME), "resourceCode", s(a, "resourceCode"), "serviceType",
				r.num("serviceType", 0), "sourceSystemCode", r.str("sourceSystemCode"), "asset", assetInfo(r, a),
				"assetPkgResourceCode", a.has("package") ? s(a, "package") : "");
	}

	/** msis/getAssetList: the assets of a catalogue (and its sub-catalogues), filtered and sorted. */
	private JsonObject assetList(Req r) {
		int queryType = Integer.parseInt(r.need("queryType"));
		String catalogId = queryType == 0 ? r.need("catalogId") : r.str("catalogId");
		JsonObject catalog = catalogId == null ? null : first(all("catalogs"), c -> s(c, "columnID").equals(catalogId));
		if (catalogId != null && catalog == null) {
			throw new Refusal(NOT_FOUND, "栏目不存在");
		}
		int resourceType = catalog != null && catalog.has("resourceType") ? catalog.get("resourceType").getAsInt() : 1;
		if (resourceType == 4) {
			List<JsonObject> items = new ArrayList<>();
			all("brands").forEach(b -> items.add(channelbrand(r, b, false)));
			return page(r, obj("resourceType", 4), "channelbrandList", items);
		}
		Set<String> catalogs = new LinkedHashSet<>();
		if (catalogId != null) {
			catalogs.add(catalogId);
			all("catalogs").stream().filter(c -> s(c, "parentID").equals(catalogId)).forEach(c -> catalogs.add(s(c, "columnID")));
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject a : all("assets")) {
			boolean inCatalog = catalogs.isEmpty();
			for (JsonElement c : a.getAsJsonArray("catalogs")) {
				inCatalog |= catalogs.contains(c.getAsString());
			}
			if (inCatalog && matches(r, "assetType", a) && matches(r, "originName", a)
					&& (r.str("publishDate") == null || s(a, "publishDate").startsWith(r.str("publishDate").substring(0,
							Math.min(4, r.str("publishDate").length()))))
					&& (r.num("isRecommend", 0) == 0 || a.get("playCount").getAsInt() >= 300)) {
				found.add(a);
			}
		}
		if ("1".equals(r.str("orderTag"))) {
			found.sort(Comparator.comparing((JsonObject a) -> s(a, "publishDate")).reversed());
		} else if ("2".equals(r.str("orderTag"))) {
			found.sort(Comparator.comparing((JsonObject a) -> a.get("playCount").getAsInt()).reversed());
		}
		List<JsonObject> items = new ArrayList<>();
		found.forEach(a -> items.add(assetListInfo(r, a)));
		return page(r, obj("resourceType", 1), "assetList", items);
	}

	private static boolean matches(Req r, String key, JsonObject a) {
		return r.str(key) == null || r.str(key).equals(s(a, key));
	}

	/** msis/queryAssetList: assets (queryType 2) and past programmes (queryType 1) whose names hold the key word. */
	private JsonObject search(Req r) {
		String word = r.need("keyWord").toLowerCase();
		int queryType = Integer.parseInt(r.need("queryType"));
		List<JsonObject> assets = new ArrayList<>(), programs = new ArrayList<>();
		for (JsonObject a : all("assets")) {
			if ((s(a, "assetName") + " " + s(a, "leadingActor") + " " + s(a, "director")).toLowerCase().contains(word)) {
				assets.add(obj("resourceCode", s(a, "resourceCode"), "resourceName", s(a, "assetName"), "assetID",
						s(a, "assetID"), "resourceType", 2, "type", a.get("type").getAsInt(), "videoType",
						a.get("videoType").getAsInt(), "isBook", 0, "posters", posters(r, s(a, "colour"))));
			}
		}
		LocalDateTime now = LocalDateTime.now();
		for (JsonObject c : all("channels")) {
			for (JsonObject pr : programs(c, now.toLocalDate().minusDays(EPG_DAYS_BACK), now.toLocalDate())) {
				if (s(pr, "eventName").toLowerCase().contains(word) && LocalDateTime.parse(s(pr, "endTime"), TIME).isBefore(now)) {
					programs.add(obj("resourceCode", s(pr, "programId"), "resourceName", s(pr, "eventName"),
							"channelResourceCode", s(c, "resourceCode"), "beginTime", s(pr, "beginTime"), "endTime",
							s(pr, "endTime"), "resourceType", 1, "type", 0, "videoType", c.get("videoType").getAsInt(),
							"isBook", 0, "posters", posters(r, s(c, "colour"))));
				}
			}
		}
		programs.sort(Comparator.comparing((JsonObject p) -> s(p, "beginTime")).reversed());
		List<JsonObject> items = new ArrayList<>();
		if (queryType != 1) {
			items.addAll(assets);
		}
		if (queryType != 2) {
			items.addAll(programs);
		}
		// retCount is every hit for the key word, whichever type is asked (the app shows it as "all")
		return page(r, obj("retCount", assets.size() + programs.size(), "assetCount", assets.size(), "programCount",
				programs.size()), "datas", items);
	}

	/** msis/getPlayURL: free content only; VOD by asset price, live, time-shift and playback by the channel's rights. */
	private JsonObject playUrl(Req r) {
		account(r);
		int playType = Integer.parseInt(r.need("playType"));
		String code = r.str("resourceCode");
		String url, free, productCode = "";
		if (playType == 1) {
			JsonObject a = asset(code);
			if (a == null && r.str("assetID") != null) {
				a = first(all("assets"), x -> s(x, "assetID").equals(r.str("assetID")));
			}
			if (a == null) {
				throw new Refusal(code == null && r.str("assetID") == null ? MISSING_FIELD : NOT_FOUND, "资源不存在");
			}
			free = a.get("price").getAsInt() == 0 ? "1" : "0";
			url = r.base + s(a, "playUrl");
			productCode = s(a, "productCode");
		} else {
			JsonObject c = channel(r.need("resourceCode"));
			if (c == null) {
				JsonObject pr = program(code);
				c = channel(s(pr, "channelResourceCode"));
				url = r.base + s(c, "playUrl") + "?begin=" + s(pr, "beginTime").replace(" ", "T") + "&end="
						+ s(pr, "endTime").replace(" ", "T");
			} else {
				// time-shift (4) starts 'delay' seconds before now; playback (3) names its start
				long start = playType == 4 ? System.currentTimeMillis() / 1000 - r.num("delay", 0) : r.num("shifttime", 0);
				url = r.base + s(c, "playUrl") + (playType == 2 ? "" : "?shifttime=" + start)
						+ (playType == 3 ? "&shiftend=" + r.num("shiftend", 0) : "");
			}
			free = s(c, playType == 2 ? "isLiveFree" : playType == 3 ? "isBTVFree" : "isTTVFree");
		}
		if (!"1".equals(free)) {
			throw new Refusal(UNPAID, "未订购，不能播放");
		}
		return obj("palyURL", url, "subID", r.str("subID") != null ? r.str("subID") : String.valueOf(serial++),
				"productCode", productCode);
	}

	/**
	 * The HLS playlist behind a play URL that getPlayURL hands out, in 10 s segments: "media/<asset>.m3u8"
	 * lasts the asset's length; "live/<channel>.m3u8" is a recording from begin to end (or shifttime to
	 * shiftend, epoch seconds) when those are given, else live: a window of the latest segments, no end.
	 */
	private synchronized String playlist(String path, Map<String, String> p) {
		String code = path.substring(path.lastIndexOf('/') + 1, path.length() - ".m3u8".length());
		long seconds = -1;
		if (path.startsWith("/media/") && asset(code) != null) {
			seconds = asset(code).get("length").getAsLong();
		} else if (path.startsWith("/live/") && channel(code) != null) {
			if (p.containsKey("begin") && p.containsKey("end")) {
				seconds = Duration.between(LocalDateTime.parse(p.get("begin")), LocalDateTime.parse(p.get("end"))).getSeconds();
			} else if (p.containsKey("shiftend")) {
				seconds = Long.parseLong(p.get("shiftend")) - Long.parseLong(p.get("shifttime"));
			}
		} else {
			return null;
		}
		StringBuilder m3u = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
		if (seconds < 0) {
			long first = System.currentTimeMillis() / 10000 - 3;
			m3u.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
			for (long i = first; i < first + 3; i++) {
				m3u.append("#EXTINF:10.0,\n").append(code).append('_').append(i).append(".ts\n");
			}
			return m3u.toString();
		}
		for (long t = 0; t < seconds; t += 10) {
			m3u.append("#EXTINF:").append(Math.min(10, seconds - t)).append(".0,\n").append(code).append('_').append(t / 10)
					.append(".ts\n");
		}
		return m3u.append("#EXT-X-ENDLIST\n").toString();
	}

	// ---- live: channels, EPG, brands ----

	private JsonObject channelInfo(Req r, JsonObject c) {
		return obj("resourceCode", s(c, "resourceCode"), "channelName", s(c, "channelName"), "channelType",
				s(c, "channelType"), "channelNO", s(c, "channelNO"), "videoType", c.get("videoType").getAsInt(), "poster",
				posters(r, s(c, "colour")));
	}

	/** The channel's programmes from day 'from' to day 'to', from its daily schedule. */
	private List<JsonObject> programs(JsonObject c, LocalDate from, LocalDate to) {
		List<JsonObject> list = new ArrayList<>();
		int ci = all("channels").indexOf(c);
		JsonArray slots = c.getAsJsonArray("schedule");
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			for (int i = 0; i < slots.size(); i++) {
				list.add(program(c, ci, d, i));
			}
		}
		return list;
	}

	private JsonObject program(JsonObject c, int ci, LocalDate day, int slot) {
		JsonArray slots = c.getAsJsonArray("schedule");
		LocalDateTime begin = day.atTime(LocalTime.parse(slots.get(slot).getAsJsonArray().get(0).getAsString()));
		LocalDateTime end = slot + 1 < slots.size()
				? day.atTime(LocalTime.parse(slots.get(slot + 1).getAsJsonArray().get(0).getAsString()))
				: day.plusDays(1).atStartOfDay();
		String name = slots.get(slot).getAsJsonArray().get(1).getAsString();
		JsonObject a = first(all("assets"), x -> s(x, "assetName").equals(name));
		return obj("programId", String.valueOf(day.toEpochDay() * 1000 + ci * 50 + slot), "channelID", s(c, "channelId"),
				"channelResourceCode", s(c, "resourceCode"), "assetID", a == null ? "" : s(a, "assetID"), "eventName", name,
				"eventDesc", s(c, "channelName") + " " + name, "eventDate", day.toString(), "beginTime", begin.format(TIME),
				"endTime", end.format(TIME), "videoType", c.get("videoType").getAsInt(), "isBook", 0);
	}

	/** A programme by id (day * 1000 + channel * 50 + slot), within the EPG's days. */
	private JsonObject program(String id) {
		try {
			long n = Long.parseLong(id);
			LocalDate day = LocalDate.ofEpochDay(n / 1000);
			List<JsonObject> channels = all("channels");
			int ci = (int) (n % 1000) / 50, slot = (int) (n % 50);
			LocalDate today = LocalDate.now();
			if (ci < channels.size() && slot < channels.get(ci).getAsJsonArray("schedule").size()
					&& !day.isBefore(today.minusDays(EPG_DAYS_BACK)) && !day.isAfter(today.plusDays(EPG_DAYS_AHEAD))) {
				return program(channels.get(ci), ci, day, slot);
			}
		} catch (NumberFormatException e) {
			// not a programme id
		}
		throw new Refusal(NOT_FOUND, "节目不存在");
	}

	private static JsonObject shortProgram(JsonObject pr) {
		return obj("beginTime", s(pr, "beginTime"), "endTime", s(pr, "endTime"), "eventName", s(pr, "eventName"));
	}

	/** A channel brand (catch-up column): its slot today, and with programmes its coming and past airings, newest first. */
	private JsonObject channelbrand(Req r, JsonObject b, boolean withPrograms) {
		JsonObject c = channel(s(b, "channel"));
		LocalDate today = LocalDate.now();
		List<JsonObject> airings = new ArrayList<>();
		for (JsonObject pr : programs(c, today.minusDays(EPG_DAYS_BACK), today)) {
			DayOfWeek dow = LocalDate.parse(s(pr, "eventDate")).getDayOfWeek();
			if (s(pr, "eventName").equals(s(b, "brandName"))
					&& Arrays.asList(s(b, "playDays").split(",")).contains(String.valueOf(dow.getValue()))) {
				airings.add(0, pr);
			}
		}
		JsonObject slot = first(airings, pr -> true);
		JsonObject out = obj("brandID", s(b, "brandID"), "brandName", s(b, "brandName"), "channelName",
				s(c, "channelName"), "channelResourceCode", s(c, "resourceCode"), "beginTime",
				slot == null ? "" : s(slot, "beginTime"), "endTime", slot == null ? "" : s(slot, "endTime"), "desc",
				s(b, "desc"), "host", s(b, "host"), "additionalInfo", "host=" + s(b, "host"), "palyDay", s(b, "playDays"),
				"remark", "", "videoType", c.get("videoType").getAsInt(), "poster", posters(r, s(c, "colour")));
		if (withPrograms) {
			JsonArray list = new JsonArray();
			LocalDateTime now = LocalDateTime.now();
			// the coming airings (to book) before the past ones, all newest first
			List<JsonObject> all = new ArrayList<>();
			for (JsonObject pr : programs(c, today, today.plusDays(EPG_DAYS_AHEAD))) {
				DayOfWeek dow = LocalDate.parse(s(pr, "eventDate")).getDayOfWeek();
				if (s(pr, "eventName").equals(s(b, "brandName")) && LocalDateTime.parse(s(pr, "beginTime"), TIME).isAfter(now)
						&& Arrays.asList(s(b, "playDays").split(",")).contains(String.valueOf(dow.getValue()))) {
					all.add(0, pr);
				}
			}
			airings.stream().filter(pr -> LocalDateTime.parse(s(pr, "endTime"), TIME).isBefore(now)).forEach(all::add);
			all.forEach(pr -> {
				pr.add("poster", posters(r, s(c, "colour")));
				list.add(pr);
			});
			out.add("programInfo", list);
		}
		return out;
	}

	// ---- JSON helpers ----

	/** Pages a list by the request's curPage and pageSize into out[key], with curPage and pageCount. */
	private static JsonObject page(Req r, JsonObject out, String key, List<JsonObject> items) {
		int size = Math.max(1, r.num("pageSize", 20)), pages = Math.max(1, (items.size() + size - 1) / size);
		int cur = Math.min(Math.max(1, r.num("curPage", 1)), pages);
		JsonArray list = new JsonArray();
		items.subList(Math.min(items.size(), (cur - 1) * size), Math.min(items.size(), cur * size)).forEach(list::add);
		out.add(key, list);
		out.addProperty("curPage", cur);
		out.addProperty("pageCount", pages);
		return out;
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[i], (Number) v);
			} else if (v != null) {
				o.addProperty((String) kv[i], v.toString());
			}
		}
		return o;
	}
}
