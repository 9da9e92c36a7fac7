/*
 * Hook interface with one method per X5 client callback, each given the callback's own arguments
 * followed by the shown page's url, so an implementation can record the requested and the
 * displayed url side by side.
 */
package com.quaromex.WzFramwork.mod.tool.webview.view;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * Observes the webview client's callbacks; the last argument is the url of the page the webview shows.
 */
public interface IWebviewLogHook {
	/**
	 * url is the link being opened, which can differ from curUrl while the old page still shows.
	 */
	void shouldOverrideUrlLoading(WebView v, String url, String curUrl);

	void onPageFinished(WebView v, String url, String curUrl);

	/**
	 * isReload tells a reload of the current entry apart from a new history entry.
	 */
	void doUpdateVisitedHistory(WebView v, String url, boolean isReload, String curUrl);

	void onPageStarted(WebView v, String url, Bitmap favicon, String curUrl);

	void onLoadResource(WebView v, String url, String curUrl);

	/**
	 * Returns void, so a hook can only observe the request and never supply a response.
	 */
	void shouldInterceptRequest(WebView v, WebResourceRequest req, Bundle extra, String curUrl);

	void onReceivedError(WebView v, WebResourceRequest req, WebResourceError err, String curUrl);

	/** X5 only: the system kernel never reports a blank screen. */
	void onDetectedBlankScreen(String url, int status, String curUrl);

	void onReceivedHttpError(WebView v, WebResourceRequest req, WebResourceResponse resp, String curUrl);

	void onReceivedSslError(WebView v, SslErrorHandler h, SslError err, String curUrl);

	void onReceivedClientCertRequest(WebView v, ClientCertRequest req, String curUrl);
}
