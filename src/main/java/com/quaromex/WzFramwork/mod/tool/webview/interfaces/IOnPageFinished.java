/*
 * Callback that gives a host the url of a finished page.
 */
package com.quaromex.WzFramwork.mod.tool.webview.interfaces;

public interface IOnPageFinished {
	void onPageFinished(String url);
}
