package com.quaromex.WzFramwork.mod.tool.webview.interfaces;

import java.util.HashMap;

/**
 * Adds request headers to each url a MyWebview loads; hooks run in order.
 */
public interface IX5WebViewHeadHook {
	HashMap<String, String> postExtraHeaders(String url, HashMap<String, String> headers);
}
