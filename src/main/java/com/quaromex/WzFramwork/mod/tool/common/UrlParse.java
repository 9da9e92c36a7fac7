package com.quaromex.WzFramwork.mod.tool.common;

import android.net.Uri;

import com.quaromex.WzFramwork.mod.tool.url.ToolUrlMain;

import java.util.Map;

/**
 * Query parameters of a Uri or a url string.
 */
public class UrlParse {

	/** The decoded value of one query parameter; null when absent. */
	public static String getUriParam(Uri uri, String key) {
		return uri.getQueryParameter(key);
	}

	/** The parameters after the first "?" (empty map when there are none). */
	public static Map<String, String> getUrlParams(String url) {
		int i = url.indexOf('?');
		return ToolUrlMain.getInstance().URLRequest(i < 0 ? null : url.substring(i + 1));
	}

}
