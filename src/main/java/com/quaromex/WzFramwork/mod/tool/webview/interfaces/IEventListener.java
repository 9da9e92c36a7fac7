package com.quaromex.WzFramwork.mod.tool.webview.interfaces;

import android.content.Intent;

/**
 * What MyAppX5WebView hands to its host: a download to the browser, a non-web link to an activity, a link
 * to a new page (when opening new views), a long press on an image.
 */
public interface IEventListener {
	void openBrowser(String url);

	void openActivity(Intent intent);

	/** True when the host handled the url itself. */
	boolean showCommonWebview(String url);

	void identifyPic(String url);
}
