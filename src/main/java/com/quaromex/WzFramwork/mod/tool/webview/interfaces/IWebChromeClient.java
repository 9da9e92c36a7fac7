/*
 * Host callbacks for full-screen custom views, page titles and load progress.
 */
package com.quaromex.WzFramwork.mod.tool.webview.interfaces;

import android.view.View;

public interface IWebChromeClient {
	void onShowCustomView(View view);

	void onReceivedTitle(String title);

	void onProgressChanged(String url, int newProgress);

	void onHideCustomView(View view);
}
