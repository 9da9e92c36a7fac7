package com.quaromex.WzFramwork.mod.tool.webview.view;

/**
 * Asked by MyAppX5WebView to load its root url again when it has no page to reload.
 */
public interface IReloadListener {
	void reload();
}
