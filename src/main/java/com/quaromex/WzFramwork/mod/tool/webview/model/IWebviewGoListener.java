package com.quaromex.WzFramwork.mod.tool.webview.model;

public interface IWebviewGoListener {
	/** The step leaves the webview's history: its page should close. */
	void webviewClose();
}
