/*
 * Sends HTTP requests to API hosts and turns each JSON answer into a CommonRes. Every request goes
 * through getRes. The hooks in mHooks rewrite the params and then the headers. The params are
 * url-encoded into a query that is appended to the url for GET or written as the body for POST.
 * The body is parsed, and the hooks then rewrite the result. The WzApi methods read the host from
 * NetCoreMain's configuration on each call. reqGetRes runs the same path on mExecutor and reports
 * through the callback. Transport and parse failures come out of getRes as IOException, which the
 * synchronous methods turn into CommonRes(false).
 */
package com.quaromex.WzFramwork.mod.net.http.serv;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.net.http.model.IWzHttpReqHook;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * GET requests with the params as the query string; getPostResByWzApi POSTs them as a form body instead,
 * for params (a password) that must not stand in urls and logs. The answer is one JSON object: error_code
 * (0 = success), error_msg, and the result class's fields at top level.
 */
public class NetHttpServApi extends ServApi {

	/**
	 * A copy-on-write list lets hooks be added while requests on worker threads are iterating over
	 * it.
	 */
	private final List<IWzHttpReqHook<JBase>> mHooks = new CopyOnWriteArrayList<>();

	/** Callbacks run on these daemon worker threads. */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "NetHttp");
			// Daemon threads do not keep the JVM from exiting.
			t.setDaemon(true);
			return t;
		}
	});

	public NetHttpServApi(ModMain main) {
		super(main);
	}

	public void addWzHttpReqHook(IWzHttpReqHook<JBase> hook) {
		mHooks.add(hook);
	}

	/** Asynchronous request to the wzApi host of the configuration. */
	public <T> void reqGetResByWzApi(Class<T> c, String apiPath, Map<String, String> params, IResCallback<T> cb) {
		reqGetRes(c, apiPath, NetCoreMain.getInstance().getConf().getWzApiHost(), params, cb);
	}

	/** Synchronous form of reqGetResByWzApi; a transport error gives CommonRes(false). */
	public <T> CommonRes<T> getGetResByWzApi(Class<T> c, String apiPath, Map<String, String> params) {
		try {
			return getRes(c, joinUrl(NetCoreMain.getInstance().getConf().getWzApiHost(), apiPath), params, false);
		} catch (IOException e) {
			e("NetHttp", apiPath + ": " + e);
			return new CommonRes<>(false);
		}
	}

	/** As getGetResByWzApi, but POSTed with the params in the form body, not the url. */
	public <T> CommonRes<T> getPostResByWzApi(Class<T> c, String apiPath, Map<String, String> params) {
		try {
			return getRes(c, joinUrl(NetCoreMain.getInstance().getConf().getWzApiHost(), apiPath), params, true);
		} catch (IOException e) {
			e("NetHttp", apiPath + ": " + e);
			return new CommonRes<>(false);
		}
	}

	public <T> void reqGetRes(final Class<T> c, String path, String host, final Map<String, String> params,
			final IResCallback<T> cb) {
		// The url is joined on the calling thread, before the task is queued.
		final String url = joinUrl(host, path);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CommonRes<T> res;
				try {
					// Runs on a worker thread, so cb is called there and not on the UI thread.
					res = getRes(c, url, params, false);
				} catch (IOException e) {
					e("NetHttp", url + ": " + e);
					cb.onFailure(e);
					return;
				}
				// onFinish also receives answers whose error_code is not 0; only an IOException
				// reaches onFailure.
				cb.onFinish(res);
			}
		});
	}

	/** The host part of a url, e.g. "a.example" for "http://a.example:80/x". */
	public String getHost(String url) {
		return Uri.parse(url).getHost();
	}

	private static String joinUrl(String host, String path) {
		return host.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
	}

	private <T> CommonRes<T> getRes(Class<T> c, String url, Map<String, String> pParams, boolean post) throws IOException {
		// The copy keeps hooks and encoding from changing the caller's map. A null params map
		// throws NullPointerException here.
		Map<String, String> params = new HashMap<>(pParams);
		// Each hook receives the map the previous one returned, and all prepost calls run before
		// any post call. The same order applies to headers and results below.
		for (IWzHttpReqHook<JBase> h : mHooks) {
			params = h.prepostParams(url, params);
		}
		for (IWzHttpReqHook<JBase> h : mHooks) {
			params = h.postParams(url, params);
		}
		Map<String, String> headers = new HashMap<>();
		for (IWzHttpReqHook<JBase> h : mHooks) {
			headers = h.prepostExtraHeaders(url, headers);
		}
		for (IWzHttpReqHook<JBase> h : mHooks) {
			headers = h.postExtraHeaders(url, headers);
		}

		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			// For example, {a:"1", b:"x y"} builds "?a=1&b=x+y", since URLEncoder turns a space
			// into "+". A null value gives "key=". HashMap order means the parameter order is not
			// fixed.
			query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		// For POST the query stays out of the url and is written as the body below.
		HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + query).openConnection();
		// Timeouts are in milliseconds: 10 s to connect and 20 s to read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		for (Map.Entry<String, String> h : headers.entrySet()) {
			// Headers whose value is null are not sent.
			if (h.getValue() != null) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
		}
		if (post) {
			conn.setDoOutput(true);
			// Set after the hook headers, so it replaces any Content-Type a hook supplied.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				// Drops the leading '?': "?a=1" becomes "a=1". Math.min keeps an empty query as an
				// empty body instead of failing on substring(1).
				out.write(query.substring(Math.min(1, query.length())).getBytes("UTF-8"));
			}
		}
		String body;
		// The "\\A" delimiter reads the whole stream as one token, and an empty stream gives "".
		// getInputStream throws IOException for error HTTP statuses, so those reach callers as
		// failures, not as a CommonRes.
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			body = s.useDelimiter("\\A").hasNext() ? s.next() : "";
		} finally {
			// Runs even when reading fails, so the connection is released on every path.
			conn.disconnect();
		}

		CommonRes<T> res;
		try {
			JSONObject answer = JSON.parseObject(body);
			// An empty body parses to null and is reported like a transport error.
			if (answer == null) {
				throw new IOException("empty answer");
			}
			// getIntValue gives 0 when error_code is absent, so such an answer counts as success.
			int code = answer.getIntValue("error_code");
			// On success the same body is parsed again into c, taking its fields from the top
			// level. A failure result carries only the code.
			res = code == 0 ? new CommonRes<>(true, 0, JSON.parseObject(body, c)) : new CommonRes<T>(false, code);
			res.setErrorMsg(answer.getString("error_msg"));
		} catch (JSONException e) {
			// A body that is not a JSON object becomes an IOException, so callers handle it like a
			// network failure.
			throw new IOException("not a JSON answer", e);
		}
		// Result hooks see the params as the param hooks left them, not the caller's map.
		for (IWzHttpReqHook<JBase> h : mHooks) {
			res = h.prepostRes(url, params, res);
		}
		for (IWzHttpReqHook<JBase> h : mHooks) {
			res = h.postRes(url, params, res);
		}
		return res;
	}

}
