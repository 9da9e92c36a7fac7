/*
 * Stand-in for the app's own API server, which can't be had here: a small HTTP server (JDK httpserver) that answers
 * every path the app calls from the data file stubs/server/data.json (property "server.data" to use another).
 * GET, params in the query string (a POST's in its form body); every answer is one JSON object: error_code
 * (0 = success), error_msg and the result's fields at top level. The request signature (_sign) is not checked. The
 * MQTT broker handed out by message/token is the data file's, or the properties "broker.host" / "broker.port".
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

	/** No user for the x-iwangzhe-auth token (the app logs out on it). */
	public static final int ERR_AUTH = 10018;
	/** No page, live, version for the params. */
	public static final int ERR_NOT_FOUND = 10002;
	/** Wrong mobile or password. */
	public static final int ERR_LOGIN = 10011;
	/** Shares recorded by share/forcoin/, in arrival order: {uid, scene, des, sid}. */
	public static final List<JSONObject> SHARES = new CopyOnWriteArrayList<>();

	private static HttpServer sServer;
	private static JSONObject sData;
	/** MQTT token handed out per uid; a request with new=1 replaces it. */
	private static final Map<Integer, String> sMqttTokens = new HashMap<>();

	/** Loads the data file and serves on the loopback address (port 0: a free one); returns the port, the running one if started. */
	public static synchronized int start(int port) throws IOException {
		if (sServer == null) {
			sData = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("server.data",
					"stubs/server/data.json"))), StandardCharsets.UTF_8), Feature.OrderedField);
			// Auction items carry their end as seconds from now ("endIn"), turned into unix seconds on loading.
			long now = System.currentTimeMillis() / 1000;
			for (Object page : sData.getJSONObject("pages").values())
				for (Object sec : (JSONArray) page)
					if ("paiItems".equals(((JSONObject) sec).getString("type")))
						for (Object o : ((JSONObject) sec).getJSONArray("data")) {
							JSONObject item = (JSONObject) o;
							item.put("endtime", now + item.getLongValue("endIn"));
							item.remove("endIn");
						}
			sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			sServer.createContext("/", ApiServer::handle);
			sServer.start();
		}
		return sServer.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop(0);
			sServer = null;
		}
	}

	/** Port from the first argument, default 18080. */
	public static void main(String[] args) throws IOException {
		System.out.println("API server on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18080));
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = "POST".equals(ex.getRequestMethod()) ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				: ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		// From the raw text: a path joined as "host//a/b" would read "a" as a host name.
		String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/").replaceAll("^/|/$", "");
		JSONObject res = answer(path, q, find("users", "token", ex.getRequestHeaders().getFirst("x-iwangzhe-auth")));
		byte[] body = res.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(res.getIntValue("error_code") == 404 ? 404 : 200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static JSONObject answer(String path, Map<String, String> q, JSONObject user) {
		JSONObject res = new JSONObject(true).fluentPut("error_code", 0).fluentPut("error_msg", "");
		switch (path) {
			case "server/time":
				return res.fluentPut("sec", System.currentTimeMillis() / 1000.0)
						.fluentPut("WzLog", new JSONObject().fluentPut("logLevel", sData.getIntValue("logLevel")));
			case "client/launch": {
				// The same device id always gets the same did.
				String dev = q.get("deviceId");
				String did = (dev == null || dev.isEmpty() ? UUID.randomUUID()
						: UUID.nameUUIDFromBytes(dev.getBytes(StandardCharsets.UTF_8))).toString().replace("-", "");
				return res.fluentPut("did", did).fluentPut("sec", System.currentTimeMillis() / 1000.0);
			}
			case "appsystem/finishversion/data":
				for (Object o : sData.getJSONArray("versions")) {
					JSONObject v = (JSONObject) o;
					if (v.getString("osType").equals(q.get("osType")) && v.getString("channel").equals(q.get("channel")))
						return res.fluentPut("info", new JSONObject(true).fluentPut("version", v.get("version"))
								.fluentPut("intro", v.get("intro")).fluentPut("level", v.get("level")));
				}
				return error(ERR_NOT_FOUND, "no version for this channel");
			case "xsh/config/pagedata": {
				JSONArray page = sData.getJSONObject("pages").getJSONArray(q.get("pageKey"));
				if (page == null)
					return error(ERR_NOT_FOUND, "no page " + q.get("pageKey"));
				// Without mId the whole page; with mId only that auction block: its items from start, showPageNum of them.
				String mId = q.get("mId");
				int start = Integer.parseInt(q.containsKey("start") ? q.get("start") : "0");
				JSONArray list = new JSONArray();
				for (Object o : page) {
					JSONObject sec = (JSONObject) o;
					if ("paiItems".equals(sec.getString("type"))) {
						if (mId != null && !mId.equals(sec.getString("id")))
							continue;
						sec = new JSONObject(new LinkedHashMap<>(sec));
						sec.put("data", slice(sec.getJSONArray("data"), start, sec.getIntValue("showPageNum")));
					} else if (mId != null)
						continue;
					list.add(sec);
				}
				return list.isEmpty() ? error(ERR_NOT_FOUND, "no block " + mId) : res.fluentPut("list", list);
			}
			case "xshpai/live/list": {
				JSONArray lives = new JSONArray();
				for (Object o : sData.getJSONArray("lives")) {
					JSONObject l = (JSONObject) o;
					if (matches(q.get("shopId"), l.getJSONObject("shop").getString("shopId"))
							&& matches(q.get("status"), l.getJSONObject("lsInfo").getString("status")))
						lives.add(l);
				}
				int num = q.containsKey("pageNum") ? Integer.parseInt(q.get("pageNum")) : lives.size();
				int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
				return res.fluentPut("list", slice(lives, (page - 1) * num, num));
			}
			case "xshpai/live/get":
				for (Object o : sData.getJSONArray("lives"))
					if (((JSONObject) o).getJSONObject("lsInfo").getString("lsId").equals(q.get("lsId"))) {
						res.putAll((JSONObject) o);
						return res;
					}
				return error(ERR_NOT_FOUND, "no live " + q.get("lsId"));
			case "passport/login": {
				JSONObject u = find("users", "mobile", q.get("mobile"));
				if (u == null || !u.getString("password").equals(q.get("password")))
					return error(ERR_LOGIN, "wrong mobile or password");
				return res.fluentPut("uid", u.get("uid")).fluentPut("token", u.get("token")).fluentPut("verify", u.get("verify"));
			}
			case "biz/adv/data": {
				JSONArray list = new JSONArray();
				for (Object o : sData.getJSONArray("advs")) {
					JSONObject a = (JSONObject) o;
					if (a.getString("pagePath").equals(q.get("pagePath")) && a.getString("positionKey").equals(q.get("positionKey")))
						list.add(new JSONObject(true).fluentPut("title", a.get("title")).fluentPut("imgUrl", a.get("imgUrl")).fluentPut("url", a.get("url")));
				}
				return res.fluentPut("list", list);
			}
			case "user/myinfo":
			case "message/token":
			case "share/forcoin":
				if (user == null)
					return error(ERR_AUTH, "not logged in");
				int uid = user.getIntValue("uid");
				if (path.equals("user/myinfo"))
					return res.fluentPut("uid", uid).fluentPut("nickname", user.get("nickname")).fluentPut("avatar", user.get("avatar"));
				if (path.equals("share/forcoin")) {
					SHARES.add(new JSONObject(true).fluentPut("uid", uid).fluentPut("scene", q.get("scene"))
							.fluentPut("des", q.get("des")).fluentPut("sid", q.get("sid")));
					return res;
				}
				if (!sMqttTokens.containsKey(uid) || "1".equals(q.get("new")))
					sMqttTokens.put(uid, UUID.randomUUID().toString());
				JSONObject b = sData.getJSONObject("broker");
				return res.fluentPut("data", new JSONObject(true).fluentPut("token", sMqttTokens.get(uid))
						.fluentPut("host", System.getProperty("broker.host", b.getString("host")))
						.fluentPut("clientId", "u" + uid + "-" + UUID.randomUUID().toString().substring(0, 8))
						.fluentPut("tcpPort", Integer.parseInt(System.getProperty("broker.port", b.getString("tcpPort"))))
						.fluentPut("topic", new JSONObject(true).fluentPut("view", b.get("view")).fluentPut("secret", b.getString("secret") + uid)));
			default:
				return error(404, "no such path: " + path);
		}
	}

	private static JSONObject error(int code, String msg) {
		return new JSONObject(true).fluentPut("error_code", code).fluentPut("error_msg", msg);
	}

	/** The first record of the data list whose field equals value; null when none. */
	private static JSONObject find(String list, String field, String value) {
		for (Object o : sData.getJSONArray(list))
			if (value != null && value.equals(((JSONObject) o).getString(field)))
				return (JSONObject) o;
		return null;
	}

	/** An empty or absent filter matches everything. */
	private static boolean matches(String want, String have) {
		return want == null || want.isEmpty() || want.equals(have);
	}

	private static JSONArray slice(JSONArray a, int from, int n) {
		from = Math.max(0, Math.min(from, a.size()));
		return new JSONArray(new ArrayList<>(a.subList(from, Math.min(from + n, a.size()))));
	}
}
