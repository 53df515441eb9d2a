// Stand-in for the app's backend: the replacement server's in-memory state, seeded from seed.json, and the JSON views of it.
package com.calnevio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Everything the server knows. Tests read it for assertions; the server locks it while it answers. */
public final class Store {
	public final String host;
	public final JsonObject seed;
	public final List<JsonObject> users = new ArrayList<>(), scenics = new ArrayList<>(), comments = new ArrayList<>(),
			images = new ArrayList<>(), activities = new ArrayList<>(), activityComments = new ArrayList<>(),
			orders = new ArrayList<>(), messages = new ArrayList<>(), notices = new ArrayList<>(), reports = new ArrayList<>();
	/** Session cookie value to user id. */
	public final Map<String, Integer> sessions = new HashMap<>();
	/** "purpose:phone" to the code that is still valid. */
	final Map<String, String> codes = new HashMap<>();
	/** Phone to the last SMS code sent to it, whatever the purpose. */
	public final Map<String, String> lastCodes = new HashMap<>();
	/** Uploaded files by their name under /files/. */
	public final Map<String, byte[]> files = new HashMap<>();
	final Random random = new Random();
	private int nextId = 10000;

	Store(String host) throws IOException {
		this.host = host;
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${host}", host)).getAsJsonObject();
		}
		long now = now();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject().deepCopy();
			u.add("rewards", new JsonArray());
			users.add(u);
		}
		for (JsonElement e : seed.getAsJsonArray("scenics")) {
			JsonObject s = seed.getAsJsonObject("scenic_defaults").deepCopy();
			e.getAsJsonObject().entrySet().forEach(en -> s.add(en.getKey(), en.getValue().deepCopy()));
			ago(s, "added_time", now);
			s.addProperty("cover_image", host + "/files/scenic" + id(s) + ".jpg");
			s.addProperty("thumb", host + "/files/thumb_scenic" + id(s) + ".jpg");
			scenics.add(s);
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			ago(c, "added_time", now);
			c.addProperty("age", babyAge(user(i(c, "user_id"))));
			c.add("voters", new JsonArray());
			for (JsonElement n : c.remove("images").getAsJsonArray()) {
				addImage(n.getAsString(), null, i(c, "user_id"), "4", id(c), i(c, "scenic_id"));
			}
			comments.add(c);
		}
		LocalDate today = LocalDate.now();
		for (JsonElement e : seed.getAsJsonArray("activities")) {
			JsonObject a = e.getAsJsonObject().deepCopy();
			ago(a, "added_time", now);
			JsonArray dates = new JsonArray();
			for (JsonElement d : a.remove("days").getAsJsonArray()) {
				dates.add(today.plusDays(d.getAsInt()).toString());
			}
			a.add("dates", dates);
			a.addProperty("appointment_count", 0);
			a.addProperty("thumb", host + "/files/thumb_activity" + id(a) + ".jpg");
			a.addProperty("cover_image", host + "/files/activity" + id(a) + ".jpg");
			for (JsonElement p : a.getAsJsonArray("policies")) {
				p.getAsJsonObject().addProperty("sold_count", 0);
			}
			activities.add(a);
		}
		for (JsonElement e : seed.getAsJsonArray("activity_comments")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			ago(c, "added_time", now);
			activityComments.add(c);
		}
		for (JsonElement e : seed.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			ago(m, "added_time", now);
			m.addProperty("read", false);
			messages.add(m);
		}
		for (JsonElement e : seed.getAsJsonArray("notices")) {
			JsonObject n = e.getAsJsonObject().deepCopy();
			ago(n, "send_time", now);
			n.addProperty("recipient_id", 0);
			n.add("read_by", new JsonArray());
			notices.add(n);
		}
	}

	/** Replaces the seed's "ago" (days before now) with the time key in seconds. */
	private static void ago(JsonObject o, String key, long now) {
		o.addProperty(key, now - 86400L * o.remove("ago").getAsInt());
	}

	// ---- reading helpers (also for tests) ----

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int i(JsonObject o, String k) {
		String v = s(o, k);
		return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
	}

	static int id(JsonObject o) {
		return i(o, o.has("user_id") && !o.has("id") ? "user_id" : "id");
	}

	synchronized int nextId() {
		return ++nextId;
	}

	static JsonObject find(List<JsonObject> list, String key, int value) {
		for (JsonObject o : list) {
			if (i(o, key) == value) {
				return o;
			}
		}
		return null;
	}

	public JsonObject user(int userId) {
		return find(users, "user_id", userId);
	}

	public JsonObject scenic(int scenicId) {
		return find(scenics, "id", scenicId);
	}

	public JsonObject activity(int activityId) {
		return find(activities, "id", activityId);
	}

	public JsonObject order(int orderId) {
		return find(orders, "id", orderId);
	}

	/** The user whose phone, email or user name is the given account, or null. */
	public JsonObject userByAccount(String account) {
		for (JsonObject u : users) {
			if (!account.isEmpty() && (account.equals(s(u, "phone")) || account.equals(s(u, "email")) || account.equals(s(u, "user_name")))) {
				return u;
			}
		}
		return null;
	}

	/** The last SMS code sent to the phone, or null. */
	public String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	/** Marks an order paid, as the payment provider would; only tests call this. */
	public synchronized void markPaid(int orderId) {
		order(orderId).addProperty("pay_status", "2");
	}

	static String time(long secs) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(secs * 1000));
	}

	/** Whole years of the user's baby, "0" when none is known. */
	static String babyAge(JsonObject u) {
		LocalDate b = date(s(u, "baby_birthdate"));
		return b == null || b.getYear() <= 1970 ? "0" : String.valueOf(Math.max(0, Period.between(b, LocalDate.now()).getYears()));
	}

	/** Lenient yyyy-M-d parsing, null when not a date. */
	static LocalDate date(String v) {
		String[] p = v.trim().split("[-/ ]");
		try {
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---- score rules ----

	/** Applies a score rule to the user (once, daily or every time) and returns the "scores" array the app reads. */
	JsonArray award(JsonObject u, String rule, String when) {
		JsonArray scores = new JsonArray();
		String key = "once".equals(when) ? rule : "daily".equals(when) ? rule + ":" + LocalDate.now() : rule + ":" + nextId();
		JsonArray rewards = u.getAsJsonArray("rewards");
		int delta = seed.getAsJsonObject("score_rules").get(rule).getAsInt();
		if (!rewards.contains(new com.google.gson.JsonPrimitive(key))) {
			rewards.add(key);
			u.addProperty("score", i(u, "score") + delta);
			JsonObject sc = new JsonObject();
			sc.addProperty("rule_id", rule);
			sc.addProperty("delta", "+" + delta);
			sc.addProperty("total", i(u, "score"));
			scores.add(sc);
		}
		return scores;
	}

	// ---- images ----

	JsonObject addImage(String name, byte[] data, int owner, String subject, int subjectId, int scenicId) {
		if (data != null) {
			files.put(name + ".jpg", data);
		}
		int[] wh = StubServer.imageSize(data);
		JsonObject im = new JsonObject();
		im.addProperty("id", nextId());
		im.addProperty("user_id", owner);
		im.addProperty("subject", subject);
		im.addProperty("subject_id", subjectId);
		im.addProperty("scenic_id", scenicId);
		im.addProperty("image", host + "/files/" + name + ".jpg");
		im.addProperty("thumb", host + "/files/thumb_" + name + ".jpg");
		im.addProperty("description", "");
		im.addProperty("width", wh[0]);
		im.addProperty("height", wh[1]);
		im.addProperty("added_time", now());
		images.add(im);
		return im;
	}

	JsonArray imagesOf(String subject, int subjectId) {
		JsonArray a = new JsonArray();
		for (JsonObject im : images) {
			if (subject.equals(s(im, "subject")) && i(im, "subject_id") == subjectId) {
				a.add(im);
			}
		}
		return a;
	}

	// ---- views ----

	int unreadNotices(int uid) {
		int n = 0;
		for (JsonObject no : notices) {
			if ((i(no, "recipient_id") == 0 || i(no, "recipient_id") == uid) && !no.getAsJsonArray("read_by").contains(new com.google.gson.JsonPrimitive(uid))) {
				n++;
			}
		}
		return n;
	}

	int unreadMessages(int uid) {
		int n = 0;
		for (JsonObject m : messages) {
			n += i(m, "recipient_id") == uid && !m.get("read").getAsBoolean() ? 1 : 0;
		}
		return n;
	}

	/** The user as every reader of the app wants it: login/refresh keys, the Gson model's names and id/name for comments. */
	JsonObject userView(JsonObject u) {
		JsonObject o = new JsonObject();
		int uid = i(u, "user_id");
		String address = s(u, "address");
		String[] parts = address.split("-");
		String age = babyAge(u);
		int noticeNum = unreadNotices(uid), messageNum = unreadMessages(uid);
		boolean top = u.has("top_user") && u.get("top_user").getAsBoolean();
		Object[] kv = { "id", uid, "user_id", uid, "name", s(u, "user_name"), "user_name", s(u, "user_name"), "address", address,
				"province", parts.length == 3 ? parts[0] : "", "city", parts.length == 3 ? parts[1] : "", "district", parts.length == 3 ? parts[2] : "",
				"gender", s(u, "gender"), "avatar", s(u, "avatar"), "email", s(u, "email"), "phone", s(u, "phone"),
				"baby_birthdate", s(u, "baby_birthdate"), "baby_birthdate_text", "0".equals(age) ? "小于1岁" : age + "岁",
				"baby_gender", s(u, "baby_gender"), "baby_state", s(u, "baby_state"), "babyState", s(u, "baby_state"),
				"level", i(u, "level"), "qinzi_level", i(u, "level"), "yk_score", i(u, "score"), "score", i(u, "score"), "qinzi_score", i(u, "score"),
				"following_num", 0, "fans_num", 0, "reply_num", 0, "notice_num", noticeNum, "message_num", messageNum,
				"userFollowingNum", 0, "userFansNum", 0, "userReplyNum", 0, "userNoticeNum", noticeNum, "userMessageNum", messageNum,
				"oauth_provider", s(u, "oauth_provider"), "oauth_expires", s(u, "oauth_expires"), "qq_open_id", s(u, "qq_open_id"),
				"sina_open_id", s(u, "sina_open_id"), "qq_access_token", s(u, "qq_access_token"), "sina_token", s(u, "sina_token"),
				"userOauthProvider", s(u, "oauth_provider"), "userOauthExpiers", s(u, "oauth_expires"), "qqOpenId", s(u, "qq_open_id"),
				"sinaOpenId", s(u, "sina_open_id"), "qqAccessToken", s(u, "qq_access_token"), "sinaAccessToken", s(u, "sina_token"),
				"top_user", top, "topUser", top };
		return put(o, kv);
	}

	static JsonObject put(JsonObject o, Object... kv) {
		for (int k = 0; k < kv.length; k += 2) {
			Object v = kv[k + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[k], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[k], (Number) v);
			} else if (v instanceof Boolean) {
				o.addProperty((String) kv[k], (Boolean) v);
			} else {
				o.addProperty((String) kv[k], v == null ? "" : v.toString());
			}
		}
		return o;
	}

	List<Integer> visited(int uid) {
		List<Integer> ids = new ArrayList<>();
		for (JsonObject c : comments) {
			if (i(c, "user_id") == uid && !ids.contains(i(c, "scenic_id"))) {
				ids.add(i(c, "scenic_id"));
			}
		}
		return ids;
	}

	JsonObject scenicView(JsonObject s, JsonObject viewer, boolean detail) {
		JsonObject o = s.deepCopy();
		o.remove("tickets");
		int sid = id(s), count = 0, pics = 0, stars = 0;
		for (JsonObject c : comments) {
			if (i(c, "scenic_id") == sid) {
				count++;
				stars += i(c, "star");
				pics += imagesOf("4", id(c)).size();
			}
		}
		put(o, "comment_count", count, "pic_count", pics, "star", count == 0 ? 0 : Math.round((float) stars / count),
				"tongcheng_id", i(s, "tc_scenic_id"), "visited", viewer != null && visited(i(viewer, "user_id")).contains(sid));
		if (detail) {
			put(o, "price", s(s, "price"));
		}
		return o;
	}

	JsonObject commentView(JsonObject c, JsonObject viewer) {
		JsonObject u = user(i(c, "user_id"));
		JsonObject uv = userView(u);
		boolean voted = viewer != null && c.getAsJsonArray("voters").contains(new com.google.gson.JsonPrimitive(i(viewer, "user_id")));
		int votes = c.getAsJsonArray("voters").size();
		String title = s(scenic(i(c, "scenic_id")), "title");
		JsonObject o = new JsonObject();
		return put(o, "id", id(c), "scenic_id", i(c, "scenic_id"), "scenic_title", title, "recipe", s(c, "recipe"), "age", s(c, "age"),
				"star", i(c, "star"), "baby_like", s(c, "baby_like"), "traffic", s(c, "traffic"), "food", s(c, "food"), "vote_up", votes,
				"added_time", i(c, "added_time"), "vote_state", voted ? "1" : "0", "images", imagesOf("4", id(c)), "user", uv,
				"user_id", i(u, "user_id"), "user_name", s(u, "user_name"), "user_avatar", s(u, "avatar"), "baby_birthday", s(u, "baby_birthdate"),
				"child_like", s(c, "baby_like"), "scenicId", i(c, "scenic_id"), "scenicTitle", title, "childLike", s(c, "baby_like"),
				"voteUp", votes, "addedTime", i(c, "added_time"), "userId", i(u, "user_id"), "userName", s(u, "user_name"),
				"babyBirthday", s(u, "baby_birthdate"), "userAvatar", s(u, "avatar"), "voteState", voted ? "1" : "0");
	}

	/** An activity as list item and detail at once; date picks which of its dates the item stands for. */
	JsonObject activityView(JsonObject a, String date) {
		JsonArray dates = a.getAsJsonArray("dates");
		if (date == null) {
			date = dates.get(dates.size() - 1).getAsString();
			for (JsonElement d : dates) {
				if (!LocalDate.parse(d.getAsString()).isBefore(LocalDate.now())) {
					date = d.getAsString();
					break;
				}
			}
		}
		LocalDate d = LocalDate.parse(date);
		long start = d.atTime(i(a, "hour"), 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
		String label = d.getMonthValue() + "月" + d.getDayOfMonth() + "日 " + String.format("%02d:00", i(a, "hour"));
		JsonObject o = new JsonObject();
		return put(o, "id", id(a), "title", s(a, "title"), "thumb", s(a, "thumb"), "cover_image", s(a, "cover_image"), "coverImg", s(a, "cover_image"),
				"start_time", String.valueOf(start), "startTime", String.valueOf(start), "end_time", String.valueOf(start + 7200),
				"endTime", String.valueOf(start + 7200), "time_label", label, "timeLabel", label, "lat", s(a, "lat"), "lng", s(a, "lng"),
				"address", s(a, "address"), "district", s(a, "district"), "appointment_count", i(a, "appointment_count"),
				"appointmentCount", i(a, "appointment_count"), "pv", i(a, "pv"), "PV", s(a, "pv"), "date", date, "dates", dates.deepCopy(),
				"category_id", i(a, "category_id"), "summary", s(a, "summary"), "age_label", s(a, "age_label"), "ageLabel", s(a, "age_label"),
				"price_label", s(a, "price_label"), "priceLabel", s(a, "price_label"), "detail", s(a, "detail"),
				"reserve_info", s(a, "reserve_info"), "reserveInfo", s(a, "reserve_info"), "read_only", i(a, "read_only"), "readOnly", i(a, "read_only"));
	}

	JsonObject activityCommentView(JsonObject c) {
		JsonObject u = userView(user(i(c, "user_id")));
		String t = time(Long.parseLong(s(c, "added_time")));
		return put(new JsonObject(), "id", id(c), "user_id", i(c, "user_id"), "activity_id", i(c, "activity_id"), "recipe", s(c, "recipe"),
				"vote_up", 0, "disabled", "0", "created_at", t, "updated_at", t, "user", u, "images", imagesOf("ac", id(c)));
	}

	JsonObject messageView(JsonObject m) {
		JsonObject o = put(new JsonObject(), "id", id(m), "sender_id", i(m, "sender_id"), "recipient_id", i(m, "recipient_id"),
				"content", s(m, "content"), "added_time", Long.parseLong(s(m, "added_time")));
		if (m.has("pic")) {
			put(o, "pic", s(m, "pic"), "pic_width", i(m, "pic_width"), "pic_height", i(m, "pic_height"));
		}
		return o;
	}

	/** User id to the number of scenics that user has visited. */
	Map<Integer, Integer> visitCounts() {
		Map<Integer, Integer> counts = new LinkedHashMap<>();
		for (JsonObject u : users) {
			counts.put(i(u, "user_id"), visited(i(u, "user_id")).size());
		}
		return counts;
	}
}
