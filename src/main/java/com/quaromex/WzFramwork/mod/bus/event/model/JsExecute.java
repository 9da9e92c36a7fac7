package com.quaromex.WzFramwork.mod.bus.event.model;

import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

/**
 * One command from a page: its raw content and the webview that sent it.
 */
public class JsExecute {

	private final String content;
	private final MyWebview webView;

	public JsExecute(String content, MyWebview webView) {
		this.content = content;
		this.webView = webView;
	}

	public String getContent() {
		return content;
	}

	public MyWebview getWebView() {
		return webView;
	}

}
