// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 answering the app's /api/v1, v2 and v3 requests from the in-memory Store.
package com.calnevio.stubserver;

import static com.calnevio.stubserver.Store.i;
import static com.calnevio.stubserver.Store.id;
import static com.calnevio.stubserver.Store.put;
import static com.calnevio.stubserver.Store.s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;

/** Start with {@link #start(int)} (0 = a free port), point the app at {@link #baseUrl()}, read {@link #store()}, and {@link #stop()}. */
public final class StubServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final byte[] PNG = png();
	private final Store store;
	private final HttpServer http;

	private StubServer(HttpServer http) throws IOException {
		this.http = http;
		this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
		http.createContext("/", this::handle);
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
	}

	/** The value for the app's api.base.url setting, e.g. "http://127.0.0.1:PORT/api/". */
	public String baseUrl() {
		return store.host + "/api/";
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.baseUrl());
	}

	// ---- HTTP ----

	/** One request: merged query and body parameters, uploaded files, the numeric path ids and the session user. */
	static final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		final List<Integer> ids = new ArrayList<>();
		String sid;
		JsonObject user;
		String cookie;

		String p(String k) {
			return p.getOrDefault(k, "").trim();
		}

		/** The last_time cursor: only what is older counts; no cursor, everything. */
		long before() {
			return p("last_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(p("last_time"));
		}

		int n(String k, int def) {
			try {
				return Integer.parseInt(p(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/files/")) {
				String name = path.substring(7).replaceFirst("^thumb_", "");
				byte[] data = store.files.getOrDefault(name, PNG);
				ex.getResponseHeaders().set("Content-Type", data == PNG || data[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
				send(ex, 200, data);
				return;
			}
			Req r = new Req();
			form(ex.getRequestURI().getRawQuery(), r.p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/")) {
				Multipart.parse(body, type, r.p, r.files);
			} else {
				form(new String(body, StandardCharsets.UTF_8), r.p);
			}
			for (String c : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";\\s*")) {
				if (c.startsWith("SID=")) {
					r.sid = c.substring(4);
				}
			}
			String[] seg = path.replaceFirst("^/api/v(\\d)/", "$1/").replaceAll("/+$", "").split("/");
			StringBuilder key = new StringBuilder(ex.getRequestMethod());
			for (int k = 1; k < seg.length; k++) {
				boolean num = seg[k].matches("\\d+");
				key.append(k == 1 ? " " : "/").append(num ? "{}" : seg[k]);
				if (num) {
					r.ids.add(Integer.parseInt(seg[k]));
				}
			}
			JsonObject out;
			synchronized (store) {
				r.user = r.sid == null || !store.sessions.containsKey(r.sid) ? null : store.user(store.sessions.get(r.sid));
				out = route(seg[0], key.toString(), r);
			}
			if (r.cookie != null) {
				ex.getResponseHeaders().add("Set-Cookie", "SID=" + r.cookie + "; Path=/");
			}
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			send(ex, out == null ? 404 : 200, GSON.toJson(out == null ? fail("no such request: " + key) : out).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private static byte[] png() {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				img.setRGB(x, y, (x + y) % 2 == 0 ? 0xF4A460 : 0x87CEEB);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Width and height of an uploaded image; 400x300 when there is none or it cannot be read. */
	static int[] imageSize(byte[] data) {
		try {
			BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
			return img == null ? new int[] { 400, 300 } : new int[] { img.getWidth(), img.getHeight() };
		} catch (IOException e) {
			return new int[] { 400, 300 };
		}
	}

	// ---- answers ----

	static JsonObject ok(Object... kv) {
		return put(put(new JsonObject(), "success", true), kv);
	}

	static JsonObject fail(String msg) {
		return put(new JsonObject(), "success", false, "msg", msg);
	}

	static JsonObject formFail(String field, String msg) {
		return put(new JsonObject(), "success", false, "msg", msg, "form_msg", put(new JsonObject(), field, msg));
	}

	private static final JsonObject LOGIN_FIRST = put(fail("请先登录"), "message", "请先登录");

	private JsonObject route(String version, String key, Req r) {
		Store st = store;
		JsonObject u = r.user;
		List<Integer> ids = r.ids;
		if (key.equals("PUT user/updatePassword") && "forgot_password".equals(r.p("type"))) {
			JsonObject owner = st.userByAccount(r.p("account"));
			if (owner == null || !r.p("verify_code").equals(st.codes.get("forgot_password:" + r.p("account")))) {
				return fail(owner == null ? "账号不存在" : "验证码错误");
			}
			if (r.p("password").length() < 6 || r.p("password").length() > 16 || !r.p("password").equals(r.p("confirm_password"))) {
				return fail("请输入6-16位的新密码，两次输入须一致");
			}
			st.codes.remove("forgot_password:" + r.p("account"));
			owner.addProperty("password", r.p("password"));
			return ok();
		}
		switch (key) {
		case "POST user/login": {
			JsonObject found = st.userByAccount(r.p("account"));
			if (found == null || !s(found, "password").equals(r.p("password"))) {
				return fail("账号或密码错误");
			}
			return signIn(r, found, st.award(found, "39", "daily"));
		}
		case "POST user/register": {
			String phone = r.p("phone");
			if (!r.p("verify_code").equals(st.codes.get("register:" + phone))) {
				return fail("验证码错误");
			}
			if (st.userByAccount(phone) != null) {
				return fail("该手机号已注册");
			}
			if (r.p("password").length() < 6 || r.p("password").length() > 16) {
				return fail("密码长度应为6-16位");
			}
			st.codes.remove("register:" + phone);
			JsonObject nu = newUser("qinzi" + phone.substring(Math.max(0, phone.length() - 4)));
			put(nu, "phone", phone, "password", r.p("password"), "registered_from", r.p("registered_from"));
			return signIn(r, nu, st.award(nu, "37", "once"));
		}
		case "POST user/oauth": {
			String provider = r.p("oauth_provider"), openId = r.p("open_id");
			if (openId.isEmpty() || provider.isEmpty()) {
				return fail("授权信息不完整");
			}
			JsonObject found = null;
			for (JsonObject x : st.users) {
				found = provider.equals(s(x, "oauth_provider")) && openId.equals(s(x, "oauth_open_id")) ? x : found;
			}
			if (found == null) {
				found = newUser(provider + "_" + openId.substring(0, Math.min(6, openId.length())));
				put(found, "oauth_provider", provider, "oauth_open_id", openId, "registered_from", r.p("registered_from"));
			}
			String p = "sina".equals(provider) ? "sina" : "qq";
			put(found, "oauth_expires", r.p("oauth_expires"), p + "_open_id", "weixin".equals(provider) ? "" : openId,
					"sina".equals(provider) ? "sina_token" : "qq_access_token", "weixin".equals(provider) ? "" : r.p("access_token"));
			return signIn(r, found, st.award(found, "39", "daily"));
		}
		case "GET user/verifyCode": {
			String phone = r.p("phone"), purpose = r.p("purpose");
			if (!phone.matches("1\\d{10}")) {
				return fail("手机号格式不正确");
			}
			JsonObject owner = st.userByAccount(phone);
			if (("register".equals(purpose) || "binding".equals(purpose)) && owner != null) {
				return fail("该手机号已注册");
			}
			if ("forgot_password".equals(purpose) && owner == null) {
				return fail("该手机号未注册");
			}
			// No SMS is sent in this stub: the six-digit code (zero-padded, so 42 becomes
			// "000042") is kept under "purpose:phone" for the later register, binding and
			// forgot_password checks, kept under the bare phone in lastCodes, and printed to
			// standard output. A real backend would deliver it to the phone instead.
			String code = String.format("%06d", st.random.nextInt(1000000));
			st.codes.put(purpose + ":" + phone, code);
			st.lastCodes.put(phone, code);
			System.out.println("[stubserver] SMS code for " + phone + " (" + purpose + "): " + code);
			return ok();
		}
		case "GET user/forgotPassword":
			return st.userByAccount(r.p("account")) == null ? fail("账号不存在") : ok("account", r.p("account"));
		case "POST user/logout":
			st.sessions.remove(r.sid);
			return ok();
		case "GET user/users/{}": {
			JsonObject other = st.user(ids.get(0));
			return other == null ? fail("用户不存在") : ok("record", st.userView(other));
		}
		case "GET app/refresh/qzzj": {
			JsonObject out = "3".equals(version) ? refreshV3(r, u) : refreshV2(r);
			if (u != null) {
				out.add("user", st.userView(u));
			}
			return out;
		}
		case "GET app/launcher":
			return ok("launcher", st.seed.get("launcher"));
		case "POST app/active":
			return ok();
		case "GET scenic-category/{}": {
			JsonObject banners = st.seed.getAsJsonObject("scenic_banners");
			return ok("records", banners.has("" + ids.get(0)) ? banners.get("" + ids.get(0)) : banners.get("0"));
		}
		case "GET scenic/scenics":
			return ok("scenics", scenics(r));
		case "GET scenic/scenics/{}": {
			JsonObject sc = st.scenic(ids.get(0));
			if (sc == null) {
				return fail("景点不存在");
			}
			sc.addProperty("pv", i(sc, "pv") + 1);
			return ok("scenic", st.scenicView(sc, u, true));
		}
		case "GET scenic/tickets": {
			JsonObject sc = st.scenic(r.n("scenic_id", 0));
			if (sc == null) {
				return fail("景点不存在");
			}
			JsonArray tickets = new JsonArray();
			for (JsonElement t : sc.getAsJsonArray("tickets")) {
				JsonObject full = st.seed.getAsJsonObject("ticket_defaults").deepCopy();
				t.getAsJsonObject().entrySet().forEach(en -> full.add(en.getKey(), en.getValue()));
				tickets.add(full);
			}
			return ok("tc_scenic_id", s(sc, "tc_scenic_id"), "tickets", tickets);
		}
		case "GET scenic/album": {
			JsonArray list = new JsonArray();
			for (JsonObject im : st.images) {
				if ("4".equals(s(im, "subject")) && (r.p("scenic_id").isEmpty() || i(im, "scenic_id") == r.n("scenic_id", 0))
						&& (r.p("user_id").isEmpty() || i(im, "user_id") == r.n("user_id", 0))) {
					list.add(im);
				}
			}
			JsonArray page = page(reversed(list), r);
			return ok("data", page, "records", page);
		}
		case "GET scenic/footprints":
			return footprints(r, u);
		case "GET scenic/rank":
			return rank(r);
		case "GET rank/user-rank": {
			JsonArray list = new JsonArray();
			st.visitCounts().entrySet().stream().filter(en -> en.getValue() > 0).sorted((a, b) -> b.getValue() - a.getValue()).limit(10).forEach(en -> {
				JsonObject x = st.user(en.getKey());
				list.add(put(new JsonObject(), "user_id", en.getKey(), "user_name", s(x, "user_name"), "user_avatar", s(x, "avatar"), "visited_count",
						en.getValue(), "userId", en.getKey(), "userName", s(x, "user_name"), "userAvatar", s(x, "avatar"), "visitedCount", en.getValue()));
			});
			return ok("data", list, "records", list);
		}
		case "GET scenic/comments":
			return comments(r, u);
		case "POST scenic/comments": {
			if (u == null) {
				return LOGIN_FIRST;
			}
			JsonObject sc = st.scenic(r.n("scenic_id", 0));
			if (sc == null) {
				return fail("景点不存在");
			}
			if (r.p("recipe").isEmpty()) {
				return fail("请填写点评内容");
			}
			JsonObject c = put(new JsonObject(), "id", st.nextId(), "scenic_id", id(sc), "user_id", i(u, "user_id"), "added_time", Store.now(),
					"age", Store.babyAge(u), "voters", new JsonArray());
			editComment(c, r);
			st.comments.add(c);
			for (byte[] data : r.files.values()) {
				st.addImage("comment" + st.nextId(), data, i(u, "user_id"), "4", id(c), id(sc));
			}
			return ok("scores", st.award(u, "40", "each"), "record", st.commentView(c, u));
		}
		case "PUT scenic/comments/{}":
		case "DELETE scenic/comments/{}": {
			JsonObject c = Store.find(st.comments, "id", ids.get(0));
			if (u == null) {
				return LOGIN_FIRST;
			}
			if (c == null || i(c, "user_id") != i(u, "user_id")) {
				return fail("只能修改自己的点评");
			}
			if (key.startsWith("DELETE")) {
				st.comments.remove(c);
				st.images.removeIf(im -> "4".equals(s(im, "subject")) && i(im, "subject_id") == id(c));
				return ok();
			}
			if (r.p("recipe").isEmpty()) {
				return fail("请填写点评内容");
			}
			editComment(c, r);
			return ok("record", st.commentView(c, u));
		}
		case "POST resource/images": {
			if (u == null) {
				return LOGIN_FIRST;
			}
			JsonObject c = Store.find(st.comments, "id", r.n("subject_id", 0));
			if (c == null || i(c, "user_id") != i(u, "user_id")) {
				return fail("只能给自己的点评添加图片");
			}
			JsonArray added = new JsonArray();
			for (byte[] data : r.files.values()) {
				added.add(st.addImage("comment" + st.nextId(), data, i(u, "user_id"), "4", id(c), i(c, "scenic_id")));
			}
			return ok("images", added);
		}
		case "DELETE resource/images/{}": {
			JsonObject im = Store.find(st.images, "id", ids.get(0));
			if (u == null) {
				return LOGIN_FIRST;
			}
			if (im == null || i(im, "user_id") != i(u, "user_id")) {
				return fail("只能删除自己的图片");
			}
			st.images.remove(im);
			return ok();
		}
		case "POST scenic/vote-up": {
			JsonObject c = Store.find(st.comments, "id", r.n("comment_id", 0));
			if (u == null) {
				return LOGIN_FIRST;
			}
			if (c == null) {
				return fail("点评不存在");
			}
			JsonArray voters = c.getAsJsonArray("voters");
			JsonPrimitive me = new JsonPrimitive(i(u, "user_id"));
			boolean up = r.p("vote_up").isEmpty() ? !voters.contains(me) : "1".equals(r.p("vote_up"));
			voters.remove(me);
			if (up) {
				voters.add(me);
			}
			return ok("vote_up", voters.size(), "vote_state", up ? "1" : "0");
		}
		case "POST scenic/report": {
			if (Store.find(st.comments, "id", r.n("comment_id", 0)) == null) {
				return fail("点评不存在");
			}
			st.reports.add(put(new JsonObject(), "comment_id", r.n("comment_id", 0), "user_id", u == null ? 0 : i(u, "user_id"), "added_time", Store.now()));
			return ok();
		}
		case "GET scenic/activities":
			return ok("records", activities(r));
		case "GET scenic/activities/{}": {
			JsonObject a = st.activity(ids.get(0));
			if (a == null) {
				return fail("活动不存在");
			}
			a.addProperty("pv", i(a, "pv") + 1);
			return ok("record", st.activityView(a, null));
		}
		case "GET scenic/activity-date": {
			Map<String, Integer> counts = new TreeMap<>();
			for (JsonObject a : st.activities) {
				if (category(r) == 0 || i(a, "category_id") == category(r)) {
					a.getAsJsonArray("dates").forEach(d -> counts.merge(d.getAsString(), 1, Integer::sum));
				}
			}
			JsonArray records = new JsonArray();
			counts.forEach((d, n) -> records.add(put(new JsonObject(), "date", d, "count", n)));
			return ok("records", records);
		}
		case "GET activities/{}/comments": {
			JsonArray list = new JsonArray();
			for (JsonObject c : st.activityComments) {
				if (i(c, "activity_id") == ids.get(0)) {
					list.add(st.activityCommentView(c));
				}
			}
			return ok("comments", page(reversed(list), r));
		}
		case "POST ac-comments": {
			if (u == null) {
				return LOGIN_FIRST;
			}
			if (st.activity(r.n("activity_id", 0)) == null) {
				return fail("活动不存在");
			}
			if (r.p("recipe").isEmpty()) {
				return fail("请填写内容");
			}
			JsonObject c = put(new JsonObject(), "id", st.nextId(), "activity_id", r.n("activity_id", 0), "user_id", i(u, "user_id"), "recipe",
					r.p("recipe"), "added_time", Store.now());
			st.activityComments.add(c);
			for (byte[] data : r.files.values()) {
				st.addImage("accomment" + st.nextId(), data, i(u, "user_id"), "ac", id(c), 0);
			}
			return ok("scores", st.award(u, "40", "each"), "record", st.activityCommentView(c));
		}
		case "GET product/policies": {
			JsonObject a = st.activity(r.n("subject_id", 0));
			if (a == null) {
				return fail("没有票据信息");
			}
			JsonArray tags = new JsonArray();
			for (JsonElement group : a.getAsJsonArray("tags")) {
				tags.add(put(new JsonObject(), "children", group));
			}
			return ok("product", put(new JsonObject(), "id", id(a), "policies", a.get("policies"), "product_tags", tags));
		}
		default:
			return u == null && key.matches("\\w+ (user|order|pay|message|notice)/.*") ? LOGIN_FIRST : loggedIn(key, r, u);
		}
	}

	/** Requests that need the session user. */
	private JsonObject loggedIn(String key, Req r, JsonObject u) {
		Store st = store;
		int uid = i(u, "user_id");
		switch (key) {
		case "PUT user/updatePhone": {
			String phone = r.p("phone");
			if (!r.p("verify_code").equals(st.codes.get("binding:" + phone))) {
				return formFail("vertify_code", "验证码错误");
			}
			JsonObject owner = st.userByAccount(phone);
			if (owner != null && owner != u) {
				return formFail("phone", "该手机号已被使用");
			}
			st.codes.remove("binding:" + phone);
			u.addProperty("phone", phone);
			return ok();
		}
		case "PUT user/updateAccount": {
			String name = r.p("user_name");
			if (!name.isEmpty() && !name.equals(s(u, "user_name"))) {
				JsonObject other = st.userByAccount(name);
				if (other != null) {
					return formFail("user_name", "该昵称已被使用");
				}
				u.addProperty("user_name", name);
			}
			if (!r.p("date").isEmpty()) {
				LocalDate d = Store.date(r.p("date"));
				if (d == null) {
					return fail("日期格式不正确");
				}
				u.addProperty("baby_birthdate", d.toString());
			}
			for (String k : new String[] { "gender", "baby_gender" }) {
				if (!r.p(k).isEmpty()) {
					u.addProperty(k, r.p(k));
				}
			}
			if (!r.p("address").isEmpty()) {
				String[] parts = s(u, "address").split("-");
				u.addProperty("address", r.p("address").contains("-") || parts.length != 3 ? r.p("address")
						: r.p("address") + "-" + parts[1] + "-" + parts[2]);
			}
			JsonArray scores = new JsonArray();
			if (!r.p("baby_state").isEmpty()) {
				if ("0".equals(s(u, "baby_state")) && !"0".equals(r.p("baby_state"))) {
					scores = st.award(u, "55", "once");
				}
				u.addProperty("baby_state", r.p("baby_state"));
			}
			return ok("user", st.userView(u), "scores", scores);
		}
		case "PUT user/updatePassword": {
			String pw = r.p("password");
			if (!s(u, "password").equals(r.p("old_password"))) {
				return formFail("origin_password", "原密码错误");
			}
			if (pw.length() < 6 || pw.length() > 16) {
				return formFail("new_password", "密码长度应为6-16位");
			}
			if (!pw.equals(r.p("confirm_password"))) {
				return formFail("confirm_password", "两次输入的密码不一致");
			}
			u.addProperty("password", pw);
			return ok();
		}
		case "POST user/updateAvatar": {
			byte[] data = r.files.get("avatar");
			if (data == null) {
				return fail("请选择头像");
			}
			String name = "avatar" + uid + "_" + st.nextId() + ".jpg";
			st.files.put(name, data);
			u.addProperty("avatar", st.host + "/files/" + name);
			return ok("avatar", s(u, "avatar"), "scores", st.award(u, "56", "once"));
		}
		case "POST order/orders":
			return createOrder(r, u);
		case "GET order/orders": {
			JsonArray list = new JsonArray();
			List<String> states = r.p("pay_status").isEmpty() ? null : Arrays.asList(r.p("pay_status").split(","));
			for (JsonObject o : st.orders) {
				if (i(o, "user_id") == uid && (r.p("subject").isEmpty() || r.p("subject").equals(s(o, "subject")))
						&& (states == null || states.contains(s(o, "pay_status")))) {
					list.add(o);
				}
			}
			return ok("records", page(reversed(list), r));
		}
		case "GET order/orders/{}":
		case "DELETE order/orders/{}": {
			JsonObject o = st.order(r.ids.get(0));
			if (o == null || i(o, "user_id") != uid) {
				return fail("订单不存在");
			}
			if (key.startsWith("GET")) {
				return ok("record", o);
			}
			if (!"1".equals(s(o, "pay_status"))) {
				return fail("只能删除未付款的订单");
			}
			st.orders.remove(o);
			release(o);
			return ok();
		}
		case "POST pay/refund": {
			JsonObject o = st.order(r.n("order_id", 0));
			if (o == null || i(o, "user_id") != uid) {
				return fail("订单不存在");
			}
			if (!"2".equals(s(o, "pay_status")) || !s(o, "refund_id").isEmpty()) {
				return fail("该订单不能退款");
			}
			JsonObject refund = put(new JsonObject(), "id", st.nextId(), "order_id", id(o), "amount", s(o, "ticket_amount"), "added_time", Store.now());
			put(o, "refund_id", s(refund, "id"), "refund_time", Store.time(Store.now()), "enable_cancel", "0");
			return ok("record", refund);
		}
		case "POST pay/charges": {
			JsonObject o = st.order(r.n("order_id", 0));
			if (o == null || i(o, "user_id") != uid) {
				return fail("订单信息错误");
			}
			if (!"1".equals(s(o, "pay_status"))) {
				return fail("该订单无需支付");
			}
			if (!Arrays.asList("wx", "upmp", "alipay").contains(r.p("channel"))) {
				return fail("不支持的支付方式");
			}
			// The charge is built here rather than by a payment service: its credential is an
			// empty object, and livemode and paid are false, so a client has nothing to hand to a
			// payment channel. The amount is the order's ticket_amount in fen, so "12.5" gives
			// 1250.
			JsonObject charge = put(new JsonObject(), "id", "ch_" + st.nextId() + Long.toHexString(st.random.nextLong()), "object", "charge",
					"order_no", s(o, "serial_id"), "channel", r.p("channel"), "amount", new BigDecimal(s(o, "ticket_amount")).movePointRight(2).intValue(),
					"currency", "cny", "livemode", false, "paid", false, "created", Store.now(), "subject", s(o, "title"),
					"credential", new JsonObject());
			return ok("record", charge);
		}
		case "GET message/conversations": {
			Map<Integer, JsonObject> last = new LinkedHashMap<>();
			Map<Integer, Integer> unread = new HashMap<>();
			for (JsonObject m : st.messages) {
				int talker = i(m, "sender_id") == uid ? i(m, "recipient_id") : i(m, "recipient_id") == uid ? i(m, "sender_id") : 0;
				if (talker != 0) {
					last.put(talker, m);
					unread.merge(talker, i(m, "recipient_id") == uid && !m.get("read").getAsBoolean() ? 1 : 0, Integer::sum);
				}
			}
			JsonArray list = new JsonArray();
			long before = r.before();
			last.entrySet().stream().sorted(Comparator.comparingLong(en -> -Long.parseLong(s(en.getValue(), "added_time"))))
					.filter(en -> Long.parseLong(s(en.getValue(), "added_time")) < before).limit(r.n("limit", 20)).forEach(en -> {
						JsonObject t = st.user(en.getKey());
						list.add(put(new JsonObject(), "talker_id", en.getKey(), "talker_name", s(t, "user_name"), "talker_avatar", s(t, "avatar"),
								"content", s(en.getValue(), "content"), "added_time", Long.parseLong(s(en.getValue(), "added_time")), "unread_num",
								unread.get(en.getKey())));
					});
			return ok("conversations", list);
		}
		case "GET message/conversation": {
			int talker = r.n("talker_id", 0);
			long before = r.before();
			List<JsonObject> pair = new ArrayList<>();
			for (JsonObject m : st.messages) {
				if ((i(m, "sender_id") == uid && i(m, "recipient_id") == talker || i(m, "sender_id") == talker && i(m, "recipient_id") == uid)
						&& Long.parseLong(s(m, "added_time")) < before) {
					pair.add(m);
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject m : pair.subList(Math.max(0, pair.size() - r.n("limit", 20)), pair.size())) {
				if (i(m, "recipient_id") == uid) {
					m.addProperty("read", true);
				}
				list.add(st.messageView(m));
			}
			return ok("messages", list);
		}
		case "POST message/message": {
			JsonObject to = st.user(r.n("recipient_id", 0));
			byte[] img = r.files.get("img");
			if (to == null || to == u) {
				return fail("收信人不存在");
			}
			if (r.p("content").isEmpty() && img == null) {
				return fail("请输入内容");
			}
			JsonObject m = put(new JsonObject(), "id", st.nextId(), "sender_id", uid, "recipient_id", id(to), "content", r.p("content"),
					"added_time", Store.now(), "read", false);
			if (img != null) {
				String name = "chat" + id(m) + ".jpg";
				st.files.put(name, img);
				int[] wh = imageSize(img);
				put(m, "pic", st.host + "/files/thumb_" + name, "pic_width", wh[0], "pic_height", wh[1]);
			}
			st.messages.add(m);
			return ok("message", st.messageView(m));
		}
		case "GET notice/notices": {
			long before = r.before();
			JsonArray list = new JsonArray();
			JsonPrimitive me = new JsonPrimitive(uid);
			st.notices.stream().filter(no -> (i(no, "recipient_id") == 0 || i(no, "recipient_id") == uid) && Long.parseLong(s(no, "send_time")) < before)
					.sorted(Comparator.comparingLong(no -> -Long.parseLong(s(no, "send_time")))).limit(r.n("limit", 20)).forEach(no -> {
						JsonArray readBy = no.getAsJsonArray("read_by");
						list.add(put(new JsonObject(), "notice_id", s(no, "notice_id"), "title", s(no, "title"), "content", s(no, "content"),
								"available_time", s(no, "available_time"), "status", readBy.contains(me) ? "1" : "0", "send_time",
								Long.parseLong(s(no, "send_time"))));
						if (!readBy.contains(me)) {
							readBy.add(me);
						}
					});
			return ok("sender", st.seed.get("notice_sender"), "notices", list);
		}
		default:
			return null;
		}
	}

	// ---- helpers of the answers ----

	private JsonObject newUser(String name) {
		JsonObject u = new JsonObject();
		int uid = store.nextId();
		String unique = store.userByAccount(name) == null ? name : name + uid;
		put(u, "user_id", uid, "user_name", unique, "password", "", "phone", "", "email", "", "avatar", store.host + "/files/avatar_default.png",
				"gender", "0", "baby_birthdate", "1970-01-01", "baby_gender", "0", "baby_state", "0", "address", s(store.seed, "default_address"),
				"level", 1, "score", 0, "top_user", false, "rewards", new JsonArray());
		store.users.add(u);
		return u;
	}

	private JsonObject signIn(Req r, JsonObject u, JsonArray scores) {
		r.cookie = Long.toHexString(store.random.nextLong()) + Long.toHexString(System.nanoTime());
		store.sessions.put(r.cookie, i(u, "user_id"));
		return ok("data", store.userView(u), "scores", scores);
	}

	private void editComment(JsonObject c, Req r) {
		for (String k : new String[] { "recipe", "baby_like", "food", "traffic" }) {
			if (r.p.containsKey(k)) {
				c.addProperty(k, r.p(k));
			}
		}
		if (r.p.containsKey("star")) {
			c.addProperty("star", Math.max(0, Math.min(5, r.n("star", 0))));
		}
	}

	private static JsonArray reversed(JsonArray a) {
		JsonArray out = new JsonArray();
		for (int k = a.size() - 1; k >= 0; k--) {
			out.add(a.get(k));
		}
		return out;
	}

	private static JsonArray page(JsonArray a, Req r) {
		JsonArray out = new JsonArray();
		int start = Math.max(0, r.n("start", 0)), limit = r.n("limit", 20);
		for (int k = start; k < a.size() && k < start + limit; k++) {
			out.add(a.get(k));
		}
		return out;
	}

	/** "0_3", "3_6", "6_12", "12_": whether the age (or the range lo..hi) meets the bucket. */
	private static boolean ageMatch(String bucket, int lo, int hi) {
		String[] b = (bucket + " ").split("_");
		int from = Integer.parseInt(b[0]), to = b[1].trim().isEmpty() ? 999 : Integer.parseInt(b[1].trim());
		return lo < to && hi >= from;
	}

	private static int category(Req r) {
		return r.n("category_id", r.n("category", 0));
	}

	private JsonArray scenics(Req r) {
		List<JsonObject> list = new ArrayList<>();
		double[] box = null;
		if (!r.p("north_west").isEmpty() && !r.p("south_east").isEmpty()) {
			String[] nw = r.p("north_west").split(","), se = r.p("south_east").split(",");
			double a = Double.parseDouble(nw[0]), b = Double.parseDouble(se[0]), c = Double.parseDouble(nw[1]), d = Double.parseDouble(se[1]);
			box = new double[] { Math.min(a, b), Math.max(a, b), Math.min(c, d), Math.max(c, d) };
		}
		for (JsonObject sc : store.scenics) {
			double lat = Double.parseDouble(s(sc, "lat")), lng = Double.parseDouble(s(sc, "lng"));
			String q = r.p("q");
			if ((category(r) == 0 || i(sc, "main_class_id") == category(r)) && (r.n("region", 0) == 0 || i(sc, "district") == r.n("region", 0))
					&& (r.p("age").isEmpty() || ageMatch(r.p("age"), i(sc, "age_min"), i(sc, "age_max")))
					&& (q.isEmpty() || s(sc, "title").contains(q) || s(sc, "address").contains(q))
					&& (box == null || lat >= box[0] && lat <= box[1] && lng >= box[2] && lng <= box[3])) {
				list.add(store.scenicView(sc, null, false));
			}
		}
		if (!r.p("order").isEmpty()) {
			list.sort(Comparator.comparingInt(sc -> -i(sc, r.p("order"))));
		}
		JsonArray all = new JsonArray();
		list.forEach(all::add);
		return page(all, r);
	}

	private JsonObject comments(Req r, JsonObject viewer) {
		List<JsonObject> list = new ArrayList<>(), ofScenic = new ArrayList<>();
		for (JsonObject c : store.comments) {
			if ((r.p("scenic_id").isEmpty() || i(c, "scenic_id") == r.n("scenic_id", 0)) && (r.p("user_id").isEmpty() || i(c, "user_id") == r.n("user_id", 0))) {
				ofScenic.add(c);
				if ((r.p("content").isEmpty() || !s(c, r.p("content")).isEmpty()) && (r.p("age").isEmpty() || ageMatch(r.p("age"), i(c, "age"), i(c, "age")))) {
					list.add(c);
				}
			}
		}
		list.sort(Comparator.comparingLong(c -> -Long.parseLong(s(c, "added_time"))));
		if ("rating".equals(r.p("order"))) {
			list.sort(Comparator.comparingInt(c -> -c.getAsJsonArray("voters").size()));
		}
		JsonArray all = new JsonArray();
		list.forEach(c -> all.add(store.commentView(c, viewer)));
		JsonArray page = page(all, r);
		JsonObject ages = new JsonObject(), contents = new JsonObject();
		for (String b : new String[] { "0_3", "3_6", "6_12", "12_" }) {
			ages.addProperty("age_" + b, ofScenic.stream().filter(c -> ageMatch(b, i(c, "age"), i(c, "age"))).count());
		}
		for (String f : new String[] { "recipe", "baby_like", "traffic", "food" }) {
			contents.addProperty(f, ofScenic.stream().filter(c -> !s(c, f).isEmpty()).count());
		}
		return ok("comments", page, "data", put(new JsonObject(), "parentChildComments", page, "parent_child_comments", page), "age_statistics", ages,
				"content_statistics", contents);
	}

	private JsonArray activities(Req r) {
		List<JsonObject> list = new ArrayList<>();
		LocalDate day = r.p("date").isEmpty() ? null : Store.date(r.p("date"));
		for (JsonObject a : store.activities) {
			if ((category(r) == 0 || i(a, "category_id") == category(r)) && (day == null || a.getAsJsonArray("dates").contains(new JsonPrimitive(day.toString())))) {
				list.add(store.activityView(a, day == null ? null : day.toString()));
			}
		}
		list.sort(Comparator.comparingLong(a -> Long.parseLong(s(a, "start_time"))));
		JsonArray all = new JsonArray();
		list.forEach(all::add);
		return page(all, r);
	}

	private JsonObject refreshV2(Req r) {
		JsonArray hot = new JsonArray();
		store.activities.forEach(a -> hot.add(store.activityView(a, null)));
		JsonArray recs = store.seed.getAsJsonArray("editor_recommends");
		return ok("hots", store.seed.get("hots"), "hot_activities", hot, "editor_recommends", recs, "categories", categories(r));
	}

	private JsonObject refreshV3(Req r, JsonObject u) {
		Req none = new Req();
		JsonObject latest = comments(none, u);
		JsonObject group = put(new JsonObject(), "title", s(store.seed, "activity_group_title"), "items", activities(none));
		JsonArray groups = new JsonArray();
		groups.add(group);
		JsonObject recs = put(new JsonObject(), "title", s(store.seed, "editor_recommends_title"), "items", store.seed.get("editor_recommends"));
		return ok("slides", store.seed.get("hots"), "editor_recommends", recs, "categories", categories(r), "navigation",
				store.seed.get("navigation"), "comments", put(new JsonObject(), "items", latest.get("comments")), "activities", groups);
	}

	/** The home category tiles with new_count = items added since the slot's time in since_time ("id,ts,id,ts,…"). */
	private JsonArray categories(Req r) {
		Map<Integer, Long> since = new HashMap<>();
		String[] parts = r.p("since_time").replace(" ", "").split(",", -1);
		for (int k = 0; k + 1 < parts.length; k += 2) {
			if (parts[k].matches("\\d+") && parts[k + 1].matches("\\d+")) {
				since.put(Integer.parseInt(parts[k]), Long.parseLong(parts[k + 1]));
			}
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : store.seed.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			long ts = since.getOrDefault(id(c), 0L);
			boolean scenic = "0".equals(s(c, "type"));
			long n = (scenic ? store.scenics : store.activities).stream()
					.filter(x -> i(x, scenic ? "main_class_id" : "category_id") == id(c) && Long.parseLong(s(x, "added_time")) > ts).count();
			put(c, "new_count", n, "newCount", n, "textColor", s(c, "text_color"));
			out.add(c);
		}
		return out;
	}

	private JsonObject footprints(Req r, JsonObject viewer) {
		int uid = r.p("user_id").isEmpty() ? i(viewer, "user_id") : r.n("user_id", 0);
		if (store.user(uid) == null) {
			return fail("用户不存在");
		}
		List<Integer> mine = store.visited(uid);
		Map<Integer, Integer> counts = store.visitCounts();
		long fewer = counts.values().stream().filter(n -> n < mine.size()).count(), more = counts.values().stream().filter(n -> n > mine.size()).count();
		JsonArray visited = new JsonArray(), notVisited = new JsonArray();
		for (JsonObject sc : store.scenics) {
			if (category(r) == 0 || i(sc, "main_class_id") == category(r)) {
				(mine.contains(id(sc)) ? visited : notVisited).add(put(new JsonObject(), "id", id(sc), "title", s(sc, "title")));
			}
		}
		JsonObject stats = put(new JsonObject(), "total", mine.size(), "percent", counts.size() == 0 ? 0 : (double) fewer / counts.size(), "rank", more + 1);
		return ok("statistics", stats, "visited", visited, "not_visited", notVisited);
	}

	/** Monthly ranking of the users who commented in range_value ("YYYY-M"). */
	private JsonObject rank(Req r) {
		String[] ym = r.p("range_value").split("-");
		LocalDate now = LocalDate.now().minusMonths(1);
		int year = ym.length == 2 ? Integer.parseInt(ym[0]) : now.getYear(), month = ym.length == 2 ? Integer.parseInt(ym[1]) : now.getMonthValue();
		Map<Integer, int[]> stats = new LinkedHashMap<>();
		for (JsonObject c : store.comments) {
			LocalDate d = java.time.Instant.ofEpochSecond(Long.parseLong(s(c, "added_time"))).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
			if (d.getYear() == year && d.getMonthValue() == month) {
				int[] v = stats.computeIfAbsent(i(c, "user_id"), k -> new int[3]);
				v[0]++;
				v[1] += c.getAsJsonArray("voters").size();
				v[2] += i(c, "star");
			}
		}
		List<Integer> order = new ArrayList<>(stats.keySet());
		order.sort(Comparator.comparingInt(uid -> -i(store.user(uid), "score")));
		JsonArray records = new JsonArray();
		for (int uid : order) {
			JsonObject x = store.user(uid);
			int[] v = stats.get(uid);
			records.add(put(new JsonObject(), "id", records.size() + 1, "user_id", uid, "user_name", s(x, "user_name"), "user_avatar", s(x, "avatar"),
					"user_score", i(x, "score"), "vote_up", v[1], "comment_score", v[2], "comment_count", v[0], "user_rank", records.size() + 1,
					"rank_range", r.p("rank_range").isEmpty() ? "month" : r.p("rank_range"), "year", year, "range_value", month, "added_time", Store.now()));
		}
		return ok("records", records);
	}

	private JsonObject createOrder(Req r, JsonObject u) {
		Store st = store;
		JsonObject o = put(new JsonObject(), "id", st.nextId(), "user_id", i(u, "user_id"), "subject", r.p("subject"), "subject_id", r.p("subject_id"),
				"booking_name", r.p("booking_name"), "booking_phone", r.p("booking_phone"), "guest_name", r.p("booking_name"), "notes", r.p("notes"),
				"prize_amount", "0", "payment", "", "added_time", Store.time(Store.now()), "refund_id", "", "refund_time", "", "status", "1",
				"enable_cancel", "1", "tc_scenic_id", 0);
		o.addProperty("serial_id", LocalDate.now().toString().replace("-", "") + i(o, "id"));
		int count = Math.max(1, r.n("ticket_count", 1));
		BigDecimal price;
		if ("2".equals(r.p("subject"))) {
			JsonObject sc = st.scenic(r.n("subject_id", 0));
			if (sc == null || i(sc, "has_ticket") == 0) {
				return fail("该景点暂不售票");
			}
			price = new BigDecimal(s(sc, "price"));
			put(o, "title", s(sc, "title"), "thumb", s(sc, "thumb"), "cover_image", s(sc, "cover_image"), "policy_id", "", "tc_scenic_id",
					i(sc, "tc_scenic_id"), "ticket_time", LocalDate.now().toString(), "ticket_time_label", "");
		} else {
			JsonObject a = st.activity(r.n("subject_id", 0));
			JsonObject policy = a == null ? null : Store.find(jsonList(a.getAsJsonArray("policies")), "id", r.n("policy_id", 0));
			if (policy == null) {
				return fail("请选择票种");
			}
			if (r.p("booking_name").isEmpty() || r.p("booking_phone").isEmpty()) {
				return fail("请填写联系人和手机号");
			}
			if ("1".equals(s(policy, "require_notes")) && r.p("notes").isEmpty()) {
				return fail("请填写备注");
			}
			if (i(policy, "sold_count") + count > i(policy, "max_count")) {
				return fail("余票不足");
			}
			int bought = st.orders.stream().filter(x -> i(x, "user_id") == i(u, "user_id") && s(x, "policy_id").equals(s(policy, "id")))
					.mapToInt(x -> i(x, "ticket_count")).sum();
			if (i(policy, "limit_per_user") > 0 && bought + count > i(policy, "limit_per_user")) {
				return fail("每人限购" + i(policy, "limit_per_user") + "张");
			}
			policy.addProperty("sold_count", i(policy, "sold_count") + count);
			a.addProperty("appointment_count", i(a, "appointment_count") + count);
			String[] tagIds = s(policy, "tag_group").split(",");
			StringBuilder label = new StringBuilder();
			for (JsonElement group : a.getAsJsonArray("tags")) {
				for (JsonElement t : group.getAsJsonArray()) {
					if (Arrays.asList(tagIds).contains(s(t.getAsJsonObject(), "id"))) {
						label.append(label.length() == 0 ? "" : " ").append(s(t.getAsJsonObject(), "name"));
					}
				}
			}
			price = new BigDecimal(s(policy, "price"));
			put(o, "title", s(a, "title"), "thumb", s(a, "thumb"), "cover_image", s(a, "cover_image"), "policy_id", s(policy, "id"), "ticket_time",
					st.activityView(a, null).get("date").getAsString(), "ticket_time_label", label.toString());
		}
		BigDecimal amount = price.multiply(BigDecimal.valueOf(count));
		put(o, "ticket_count", count, "ticket_price", price.stripTrailingZeros().toPlainString(), "ticket_amount",
				amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString(), "pay_status", amount.signum() == 0 ? "0" : "1");
		st.orders.add(o);
		return ok("record", o);
	}

	/** Gives back the tickets of a deleted activity order. */
	private void release(JsonObject o) {
		JsonObject a = "2".equals(s(o, "subject")) ? null : store.activity(i(o, "subject_id"));
		JsonObject policy = a == null ? null : Store.find(jsonList(a.getAsJsonArray("policies")), "id", i(o, "policy_id"));
		if (policy != null) {
			policy.addProperty("sold_count", i(policy, "sold_count") - i(o, "ticket_count"));
			a.addProperty("appointment_count", i(a, "appointment_count") - i(o, "ticket_count"));
		}
	}

	private static List<JsonObject> jsonList(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}
}
