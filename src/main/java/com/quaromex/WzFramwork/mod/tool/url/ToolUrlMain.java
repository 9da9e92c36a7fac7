package com.quaromex.WzFramwork.mod.tool.url;

import android.net.Uri;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL helpers: completion against a host, UTF-8 encoding, query parsing.
 */
public class ToolUrlMain extends ModMain {

	private static ToolUrlMain mToolUrlMain;

	public static ToolUrlMain getInstance() {
		synchronized (ToolUrlMain.class) {
			if (mToolUrlMain == null) {
				mToolUrlMain = new ToolUrlMain();
			}
		}
		return mToolUrlMain;
	}

	private ToolUrlMain() {
	}

	/** A url with a scheme is kept; a relative one ("/a", "a") is joined to the host (no trailing slash). */
	public String fullfil(String url, String host) {
		if (Uri.parse(url).getScheme() != null) {
			return url;
		}
		return url.startsWith("/") ? host + url : host + "/" + url;
	}

	public String toURLEncoded(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toURLDecoder(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "a=1&b=2" as a map, values as they are (not decoded); a key without "=" maps to "". Null gives an empty map. */
	public Map<String, String> URLRequest(String query) {
		Map<String, String> map = new HashMap<>();
		if (query == null) {
			return map;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			} else if (i < 0 && !pair.isEmpty()) {
				map.put(pair, "");
			}
		}
		return map;
	}

	@Override
	public String getModName() {
		return "ToolUrlMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_TOOL;
	}

}
