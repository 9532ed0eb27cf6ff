// Replacement for the app's back-end server (AndroidV1/*.ashx), for tests and local runs; data in memory.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Predicate;

/**
 * POST /AndroidV1/&lt;Handler&gt;.ashx with form fields (operation in "action", models as JSON in
 * "data"); replies {"Success":..,"Result":..,"Message":{"Message":".."}}. Requests are served one
 * at a time, so the tables need no locking.
 */
public class ApiServer {

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final JsonObject version;
	private final Table users = new Table("UserId");
	private final Table jobs = new Table("JobsId");
	private final Table favorites = new Table("JobFavoriteId");
	private final Table offerNotes = new Table("OfferNoteId");
	private final Table resumes = new Table("ResumeProfileId");
	private final Table basicDocs = new Table("BasicDocumentId");
	private final Table skills = new Table("SkillId");
	private final Table educations = new Table("EducationId");
	private final Table trains = new Table("TrainId");
	private final Table workeds = new Table("WorkedId");
	private HttpServer server;

	/** A failed operation: answered with Success false and this message. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String message) {
			super(message);
		}
	}

	public ApiServer(String dataFile) {
		try {
			JsonObject data = JsonParser.parseString(Files.readString(Path.of(dataFile), StandardCharsets.UTF_8))
					.getAsJsonObject();
			version = data.getAsJsonObject("Version");
			for (JsonElement job : data.getAsJsonArray("Jobs")) jobs.load(job.getAsJsonObject());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Binds 127.0.0.1:port (0 = any free port) and returns the port. */
	public int start(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::exchange);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 17004;
		String dataFile = args.length > 1 ? args[1] : "stubs/data.json";
		port = new ApiServer(dataFile).start(port);
		System.out.println("http://127.0.0.1:" + port + "/");
	}

	// ---- HTTP ----

	private void exchange(HttpExchange ex) throws IOException {
		JsonObject reply = new JsonObject();
		try {
			Map<String, String> p = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String path = ex.getRequestURI().getPath();
			String handler = path.startsWith("/AndroidV1/") && path.endsWith(".ashx")
					? path.substring("/AndroidV1/".length(), path.length() - ".ashx".length()) : "";
			int userId = toInt(ex.getRequestHeaders().getFirst("userId"), -1);
			JsonElement result = handle(handler, p.getOrDefault("action", ""), p, userId);
			reply.addProperty("Success", true);
			reply.add("Result", result == null ? JsonNull.INSTANCE : result);
			reply.add("Message", message("操作成功"));
		} catch (Fail f) {
			failure(reply, f.getMessage());
		} catch (RuntimeException e) {
			failure(reply, "服务器内部错误：" + e);
		}
		byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void failure(JsonObject reply, String msg) {
		reply.addProperty("Success", false);
		reply.add("Result", JsonNull.INSTANCE);
		reply.add("Message", message(msg));
	}

	private static JsonObject message(String msg) {
		JsonObject m = new JsonObject();
		m.addProperty("Message", msg);
		return m;
	}

	/** a=1&b=2 into p; a field without '=' (a null value on the client) becomes "". */
	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String part : s.split("&")) {
			if (part.isEmpty()) continue;
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ---- operations ----

	private JsonElement handle(String handler, String action, Map<String, String> p, int userId) {
		switch (handler + "." + action) {
		case "Version.LastVersion":
			return version;

		case "Per_User.Register": {
			JsonObject u = data(p);
			String name = str(u, "LoginName");
			if (name.isEmpty() || str(u, "Pwd").isEmpty()) throw new Fail("帐号和密码不能为空");
			if (!users.filter(r -> str(r, "LoginName").equals(name)).isEmpty()) throw new Fail("该帐号已经被注册");
			return users.insert(u);
		}
		case "Per_User.Login": {
			JsonObject u = data(p);
			List<JsonObject> found = users.filter(r -> !str(r, "LoginName").isEmpty()
					&& str(r, "LoginName").equals(str(u, "LoginName")) && str(r, "Pwd").equals(str(u, "Pwd")));
			if (found.isEmpty()) throw new Fail("帐号或密码错误");
			return found.get(0);
		}

		case "Jobs.Find": {
			JsonObject job = jobs.find(intParam(p, "jobsId"));
			if (job == null) throw new Fail("职位不存在");
			return job;
		}
		case "Jobs.QueryLimit": {
			Predicate<JsonObject> match = r -> true;
			for (String key : new String[] { "FkBase_WorkArea", "FkBase_Salary", "FkBase_JobPost" }) {
				String want = p.getOrDefault(key, "");
				if (!want.isEmpty()) match = match.and(r -> str(r, key).equals(want));
			}
			return page(jobs.filter(match), p);
		}

		case "Per_JobFavorite.Insert":
			return insertOwned(favorites, p, userId);
		case "Per_JobFavorite.Delete":
			return delete(favorites, p);
		case "Per_JobFavorite.FindListByUserId":
			return page(newestFirst(favorites.filter(by("FkPer_UserId", intParam(p, "userId")))), p);

		case "Per_OfferNote.Insert":
			return insertOwned(offerNotes, p, userId);
		case "Per_OfferNote.Delete":
			return delete(offerNotes, p);
		case "Per_OfferNote.FindListByUserId":
			return page(newestFirst(offerNotes.filter(by("FkPer_UserId", intParam(p, "userId")))), p);

		case "Per_ResumeProfile.Insert": {
			JsonObject r = data(p);
			r.addProperty("FkPer_UserId", userId);
			resumes.insert(r);
			int resumeId = r.get("ResumeProfileId").getAsInt();
			JsonObject doc = new JsonObject();
			doc.addProperty("FkPer_ResumeProfileId", resumeId);
			doc.addProperty("FkPer_UserId", userId);
			doc.addProperty("Name", "");
			basicDocs.insert(doc);
			JsonObject skill = new JsonObject();
			skill.addProperty("FkPer_ResumeProfileId", resumeId);
			skill.addProperty("FkPer_UserId", userId);
			skills.insert(skill);
			return r;
		}
		case "Per_ResumeProfile.Update":
			return update(resumes, p);
		case "Per_ResumeProfile.Delete": {
			JsonObject r = delete(resumes, p);
			Predicate<JsonObject> ofResume = by("FkPer_ResumeProfileId", resumes.idOf(r));
			for (Table t : new Table[] { basicDocs, skills, educations, trains, workeds })
				for (JsonObject child : t.filter(ofResume)) t.delete(child);
			return r;
		}
		case "Per_ResumeProfile.QueryResumeProfileList": {
			JsonArray list = new JsonArray();
			resumes.filter(by("FkPer_UserId", intParam(p, "userId"))).forEach(list::add);
			return list;
		}

		case "Per_Soc_BasicDocument.FindByResumeProfileId":
			return first(basicDocs.filter(by("FkPer_ResumeProfileId", intParam(p, "resumeProfileId"))));
		case "Per_Soc_BasicDocument.Update":
			return update(basicDocs, p);

		case "Per_Soc_Skill.Find":
			return first(skills.filter(by("FkPer_ResumeProfileId", intParam(p, "ResumeProfileId"))));
		case "Per_Soc_Skill.Update":
			return update(skills, p);
		}

		Table t = handler.equals("Per_Soc_Education") ? educations
				: handler.equals("Per_Soc_Train") ? trains : handler.equals("Per_Soc_Worked") ? workeds : null;
		if (t != null) {
			switch (action) {
			case "Insert":
				return t.insert(data(p));
			case "Find": {
				JsonObject r = t.find(intParam(p, "id"));
				if (r == null) throw new Fail("记录不存在");
				return r;
			}
			case "Update":
				return update(t, p);
			case "Delete":
				return delete(t, p);
			case "ListByResumeProfileId": {
				JsonArray list = new JsonArray();
				newestFirst(t.filter(by("FkPer_ResumeProfileId", intParam(p, "resumeProfileId")))).forEach(list::add);
				return list;
			}
			}
		}
		throw new Fail("未知的操作");
	}

	private JsonObject insertOwned(Table t, Map<String, String> p, int userId) {
		JsonObject r = data(p);
		r.addProperty("FkPer_UserId", userId);
		r.addProperty("CreateDate", System.currentTimeMillis());
		return t.insert(r);
	}

	private JsonObject update(Table t, Map<String, String> p) {
		JsonObject r = t.update(data(p));
		if (r == null) throw new Fail("记录不存在");
		return r;
	}

	private JsonObject delete(Table t, Map<String, String> p) {
		JsonObject r = t.delete(data(p));
		if (r == null) throw new Fail("记录不存在");
		return r;
	}

	private static JsonObject first(List<JsonObject> list) {
		if (list.isEmpty()) throw new Fail("记录不存在");
		return list.get(0);
	}

	private static List<JsonObject> newestFirst(List<JsonObject> list) {
		Collections.reverse(list); // tables keep insertion (id) order
		return list;
	}

	/** Page startRecord (from 1) of maxRecord records; an empty list past the end. */
	private static JsonArray page(List<JsonObject> list, Map<String, String> p) {
		int page = Math.max(1, intParam(p, "startRecord"));
		int size = Math.max(0, intParam(p, "maxRecord"));
		JsonArray out = new JsonArray();
		long from = (long) (page - 1) * size;
		for (long i = from; i < Math.min(list.size(), from + size); i++) out.add(list.get((int) i));
		return out;
	}

	private static Predicate<JsonObject> by(String key, Integer value) {
		return r -> value != null && str(r, key).equals(String.valueOf(value));
	}

	// ---- values ----

	/** The "data" field as a JsonObject, with every date string turned into epoch milliseconds. */
	private static JsonObject data(Map<String, String> p) {
		JsonObject r;
		try {
			r = JsonParser.parseString(p.getOrDefault("data", "")).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail("数据格式错误");
		}
		List<Entry<String, JsonElement>> entries = new ArrayList<>(r.entrySet());
		for (Entry<String, JsonElement> e : entries) {
			JsonElement v = e.getValue();
			if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
				Long millis = parseDate(v.getAsString());
				if (millis != null) r.add(e.getKey(), new JsonPrimitive(millis));
			}
		}
		return r;
	}

	/** The client's Gson writes Dates in this style (DateFormat.FULL date, DEFAULT time, US). */
	private static Long parseDate(String s) {
		DateFormat f = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.DEFAULT, Locale.US);
		ParsePosition pos = new ParsePosition(0);
		Date d = f.parse(s, pos);
		return d != null && pos.getIndex() == s.length() ? d.getTime() : null;
	}

	private static String str(JsonObject r, String key) {
		JsonElement v = r.get(key);
		return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
	}

	private static int intParam(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数：" + key);
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new Fail("参数错误：" + key);
		}
	}

	private static int toInt(String s, int dflt) {
		try {
			return s == null ? dflt : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
